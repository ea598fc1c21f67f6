// Stand-in for the YouMe IM SDK's engine (see com.youme.imsdk.YIMService): only its out-value.
package com.youme.im;

public class IMEngine {
    public class IntegerVal {
        public int value;
    }
}
