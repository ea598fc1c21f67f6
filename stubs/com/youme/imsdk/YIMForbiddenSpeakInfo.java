// Stand-in for the YouMe IM SDK's mute entry (see YIMService); nobody is muted by the IM cloud.
package com.youme.imsdk;

public class YIMForbiddenSpeakInfo {
}
