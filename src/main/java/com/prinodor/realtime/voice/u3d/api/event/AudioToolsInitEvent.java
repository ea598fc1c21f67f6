package com.prinodor.realtime.voice.u3d.api.event;

/**audiotool初始化完成事件**/
public class AudioToolsInitEvent {

}
