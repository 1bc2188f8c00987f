/*
 * Checks the help screen's feedback box. An empty submit is refused with a toast. A full
 * 200-character text brings the counter to zero, and a 201st character is refused with a toast
 * while the length stays 200. A six-character text leaves 194 and, once submitted, is stored by
 * the server under the logged-in passport.
 */
package com.renlario.maskmanager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

/** J6 feedback: refused when empty, counted down from 200, stored by the server. */
public class FeedbackTest extends JobTest {

	@Test
	public void feedbackIsCountedAndStored() {
		String passportId = loggedIn("13800000061");
		AfterServiceActivity help = open(AfterServiceActivity.class);
		tap(help, R.id.iamgebutton_help_up);
		assertEquals("输入为空", ShadowToast.getTextOfLatestToast());

		EditText edit = (EditText) help.findViewById(R.id.edit_help_up);
		char[] full = new char[200];
		Arrays.fill(full, '好');
		edit.setText(new String(full));
		edit.setSelection(200);
		assertEquals("您最多还可输入0个字", text(help, R.id.textView_help_count));
		// Inserting at the end of a full box must trip the limit: the toast appears and the text
		// is cut back to 200.
		edit.getText().insert(200, "好");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		assertEquals(200, edit.length());

		edit.setText("面膜机很好用");
		// The counter shows 200 minus the length: 200 − 6 = 194.
		assertEquals("您最多还可输入194个字", text(help, R.id.textView_help_count));
		tap(help, R.id.iamgebutton_help_up);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("面膜机很好用"), server.feedback(passportId));
	}
}
