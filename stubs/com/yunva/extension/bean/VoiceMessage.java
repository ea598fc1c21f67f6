// Stand-in for the Yunva IM SDK's VoiceMessage (com.yunva.extension.bean): an IM message the lite tools never receive.
package com.yunva.extension.bean;

public class VoiceMessage {
}
