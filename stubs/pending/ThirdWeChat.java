// Temporary stand-in for org.cyritra.bloc.third.ThirdWeChat (issue 10), only until issue 10 brings
// the real src/main/java/org/cyritra/bloc/third/ThirdWeChat.java into the build: delete this file
// then. It holds the WeChat app id that the server's share config sets.
package org.cyritra.bloc.third;

public class ThirdWeChat {
    public static String appId;
}
