/*
 * Tests the code-entry screen through submit(), which builds a fresh activity, types a code into
 * ed and clicks activate. Only a four-character code, spaces included, should start AlarmActivity
 * with that text under "key" and finish the screen. Other lengths only show toasts.
 */
package dapp.com.donttouchmyphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityCodeActivityTest {
    private SecurityCodeActivity submit(String code) {
        SecurityCodeActivity activity = Robolectric.setupActivity(SecurityCodeActivity.class);
        ((EditText) activity.findViewById(R.id.ed)).setText(code);
        activity.findViewById(R.id.activate_btn_security).performClick();
        return activity;
    }

    @Test
    public void fourCharactersStartTheAlarmWithTheKey() {
        SecurityCodeActivity activity = submit("a 1B");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a 1B", started.getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherLengthsToastAndStay() {
        // Each row is the input followed by every toast it must raise: empty input gets two
        // messages, three characters get one, five get two.
        String[][] cases = {
                {"", "Empty Field", "Please write atleast 4 digits"},
                {"abc", "Please write atleast 4 digits"},
                {"abcde", "Please write atleast 4 digits", "Limit Exceded"},
        };
        for (String[] c : cases) {
            // Clears toasts from the previous row so they are not counted again.
            ShadowToast.reset();
            SecurityCodeActivity activity = submit(c[0]);

            // The row length minus the input cell is the exact toast count, so an extra toast also
            // fails.
            assertEquals(c.length - 1, ShadowToast.shownToastCount());
            for (int i = 1; i < c.length; i++) {
                assertTrue(c[i], ShadowToast.showedToast(c[i]));
            }
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
    }
}
