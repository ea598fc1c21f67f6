// Stand-in for the YouMe IM SDK's history answer (see YIMService); no history is kept.
package com.youme.imsdk;

public class YIMHistoryMessage {
}
