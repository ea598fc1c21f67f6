// Stand-in for the YouMe voice SDK's member change (see api): who joined or left a channel.
package com.youme.voiceengine;

public class MemberChange {
    public String userID;
    public boolean isJoin;
}
