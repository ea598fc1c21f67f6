/*
 * Checks how HDCSDKConnector turns the game's analytics calls into HDCCenter events, read back
 * from the static events list. Each test builds MainActivity and calls Init first, so the
 * connector has its context. It then clears any events Init left, so each list starts with the
 * test's own calls.
 */
package com.zenlemex.doudou.HDCSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.teltenex.sdk.MainActivity;

import org.cyritra.hdc.HDCCenter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game's analytics calls, as HDC receives them. */
@RunWith(RobolectricTestRunner.class)
public class HDCSDKConnectorTest {
    MainActivity activity;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HDCSDKConnector.Init();
        HDCCenter.events.clear();
    }

    @Test
    public void eventsReachHdcWithTheGameAndChannel() {
        HDCSDKConnector.playerLogin("u1", "r1", "hero", "2024-01-01", 12, 3);
        // Destory must add a second event, quitGame, after the login.
        HDCSDKConnector.Destory();

        assertSame(activity, HDCCenter.context);
        HDCCenter.Event login = HDCCenter.events.get(0);
        assertEquals("playerLogin", login.name);
        assertEquals("hero", login.fields.get("roleName"));
        // level keeps the integer passed in, while gameId and key come from the connector's setup,
        // not from this call.
        assertEquals(12, login.fields.get("level"));
        assertEquals(0, login.fields.get("gameId"));
        assertEquals("YOUR_HDC_APP_KEY", login.fields.get("key"));
        assertEquals("zz", login.fields.get("channelId"));
        assertEquals("quitGame", HDCCenter.events.get(1).name);
    }

    @Test
    public void ordersAreCountedInCentsAndTheirStatesTurned() {
        HDCSDKConnector.orderStart("o1", "t1", 6, "CNY", 60, 0, 5, "pay", "hero", 12, 3);
        // Four orderComplete calls yield three events, with states 2, 1 and 0 in that order.
        for (int state : new int[]{-1, 0, 1, 7}) HDCSDKConnector.orderComplete("o1", state);

        // Worked amount: 6 becomes 600, a Long counted in cents.
        assertEquals(600L, HDCCenter.events.get(0).fields.get("orderAmount"));
        assertEquals(0, HDCCenter.events.get(0).fields.get("goldType"));
        assertEquals(Arrays.asList(2, 1, 0), values("orderComplete", "state"));
    }

    @Test
    public void taskTypesAndGoldReasonsAreMapped() {
        for (int type = 1; type <= 5; type++) HDCSDKConnector.passTask(type, "t", 0, "");
        HDCSDKConnector.goldObtain(10, 1, "", 0, 0, 0, 0, 0, 0, "hero", 1, 0);
        HDCSDKConnector.goldObtain(10, 2, "", 0, 0, 0, 0, 0, 0, "hero", 1, 0);

        // Types 1, 2 and 3 map to 2, 1 and 0, while 4 and 5 both map to 3.
        assertEquals(Arrays.asList(2, 1, 0, 3, 3), values("passTask", "taskType"));
        // Reason 1 maps to 0 and reason 2 maps to 3.
        assertEquals(Arrays.asList(0, 3), values("goldObtain", "reason"));
    }

    private static List<Object> values(String event, String field) {
        List<Object> values = new ArrayList<Object>();
        // Collects the field from every event of that name in order; an event lacking the field
        // adds null.
        for (HDCCenter.Event e : HDCCenter.events) if (e.name.equals(event)) values.add(e.fields.get(field));
        return values;
    }
}
