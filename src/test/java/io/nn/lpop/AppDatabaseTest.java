package io.nn.lpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storesAndReadsBackUserAndPlan() {
        AppDatabase db = new AppDatabase(context);
        UserEntry user = new UserEntry();
        user.setUserId("42");
        user.setName("Ana");
        user.setEmail("ana@example.com");
        user.setToken("tok");
        user.setEmailVerify(true);
        db.insertUser(user);
        PlanRecord plan = new PlanRecord();
        plan.setPlanId(3);
        plan.setTitle("premium");
        plan.setStatus("active");
        plan.setExpireTime(123L);
        plan.setDisplays("4");
        db.insertPlan(plan);

        UserEntry readUser = db.getUser();
        assertEquals("42", readUser.getUserId());
        assertEquals("ana@example.com", readUser.getEmail());
        assertEquals("tok", readUser.getToken());
        assertTrue(readUser.getEmailVerify());
        assertFalse(readUser.getPhoneVerify());
        PlanRecord readPlan = db.getPlan();
        assertEquals(3, readPlan.getPlanId());
        assertEquals("premium", readPlan.getTitle());
        assertEquals(123L, readPlan.getExpireTime());
        assertEquals("4", readPlan.getDisplays());
    }

    @Test
    public void verifyUpdateMatchesTheUsersIdAndClearEmptiesTheTable() {
        AppDatabase db = new AppDatabase(context);
        UserEntry user = new UserEntry();
        user.setUserId("7");
        db.insertUser(user);
        assertEquals(0, db.updateUserPhoneVerify(1, 8));
        assertEquals(1, db.updateUserPhoneVerify(1, 7));
        assertTrue(db.getUser().getPhoneVerify());
        db.clearUsers();
        assertEquals(0, db.getUserCount());
        assertNull(db.getUser().getUserId());
    }

    @Test
    public void notificationsComeBackNewestFirst() {
        AppDatabase db = new AppDatabase(context);
        for (String title : new String[]{"first", "second"}) {
            NotificationItem item = new NotificationItem();
            item.setTitle(title);
            db.insertNotification(item);
        }
        assertEquals("second", ((NotificationItem) db.getNotifications().get(0)).getTitle());
        db.clearNotifications();
        assertTrue(db.getNotifications().isEmpty());
    }
}
