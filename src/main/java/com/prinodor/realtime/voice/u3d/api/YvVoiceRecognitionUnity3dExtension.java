/*
 * Declares an empty public class that has no fields, methods or behavior.
 */
package com.prinodor.realtime.voice.u3d.api;

public class YvVoiceRecognitionUnity3dExtension {

}
