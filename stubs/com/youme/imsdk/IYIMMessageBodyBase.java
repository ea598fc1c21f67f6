// Stand-in for the YouMe IM SDK's message body type (see YIMService).
package com.youme.imsdk;

public interface IYIMMessageBodyBase {
}
