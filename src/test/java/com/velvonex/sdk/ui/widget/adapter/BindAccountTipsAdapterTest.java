/*
 * Checks which bind rows BindAccountTipsAdapter shows for the user in UserManager and in what
 * order. It also checks what a click reports and that notifyAdapter rebuilds the rows from that
 * user's current fields. setUp builds a seven-key config and a RecyclerView attached to a resumed
 * Activity; each test sets the user before making the adapter.
 */
package com.velvonex.sdk.ui.widget.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.mvvm.base.AppManager;
import com.velvonex.sdk.base.UserManager;
import com.velvonex.sdk.core.R;
import com.velvonex.sdk.database.entity.UserEntity;
import com.velvonex.sdk.entity.PopEntity;
import com.velvonex.sdk.login.ThirdLoginType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindAccountTipsAdapterTest {

    private PopEntity popEntity;
    private RecyclerView list;

    @Before
    public void setUp() {
        AppManager.getIns().init(RuntimeEnvironment.getApplication());
        PopEntity.Content content = new PopEntity.Content();
        // wechat gives no row in either test, and vkontakte shows as Bind VK.
        content.setBindList(Arrays.asList("platform", "email", "telephone", "facebook", "wechat", "google", "vkontakte"));
        popEntity = new PopEntity();
        popEntity.setContent(content);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private List<String> shownTitles() {
        // Idling lets pending layout run, so the children match the adapter's current rows before
        // their titles are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.jh_item)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsUnboundOptionsInConfigOrderAndRebuildsAfterABinding() {
        // setPassword 1, a phone and a Google id leave only email, facebook and vkontakte, in
        // config order.
        UserEntity user = new UserEntity();
        user.setSetPassword(1);
        user.setPhone("+15550100");
        user.setBindGoogle("google-id");
        UserManager.newInstance().setUser(user);
        BindAccountTipsAdapter adapter = new BindAccountTipsAdapter(popEntity);
        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((bindType, title, type) -> clicks.add(new Object[]{bindType, title, type}));
        list.setAdapter(adapter);

        assertEquals(Arrays.asList("Bind e-mail", "Bind Facebook", "Bind VK"), shownTitles());
        ImageView icon = list.getChildAt(1).findViewById(R.id.jh_img);
        // The facebook row's icon comes from its unbound drawable resource.
        assertEquals(R.drawable.jh_unbind_facebook, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(adapter.isEmpty());

        list.getChildAt(1).performClick();
        // Row clicks report facebook as bind type 2 with FACEBOOK, and e-mail as 0 with no login
        // type.
        assertEquals(Arrays.asList(2, "Bind Facebook", ThirdLoginType.FACEBOOK), Arrays.asList(clicks.get(0)));
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0, "Bind e-mail", null), Arrays.asList(clicks.get(1)));

        // Binding facebook on the same user object takes effect after notifyAdapter: that row
        // goes, and VK moves up to position 1 and reports bind type 11.
        user.setBindFacebook("facebook-id");
        adapter.notifyAdapter();
        assertEquals(Arrays.asList("Bind e-mail", "Bind VK"), shownTitles());
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(11, "Bind VK", ThirdLoginType.VK), Arrays.asList(clicks.get(2)));
    }

    @Test
    public void noLoggedInUserGivesAnEmptyList() {
        // With no user there are no rows, and isEmpty is true.
        UserManager.newInstance().setUser(null);
        BindAccountTipsAdapter adapter = new BindAccountTipsAdapter(popEntity);
        list.setAdapter(adapter);
        assertTrue(adapter.isEmpty());
        assertEquals(0, shownTitles().size());
    }
}
