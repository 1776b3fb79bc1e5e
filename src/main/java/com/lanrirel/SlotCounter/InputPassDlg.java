/*
 * Shows a dialog asking for a code as free text of up to 24 characters, prefilled with the given
 * string. The result goes straight to the ActivityShop passed into the constructor by calling its
 * onReturnValue with the stored position, and both buttons make that same call with whatever the
 * field holds.
 */
package com.lanrirel.SlotCounter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

/****
* InputPassDlg
* パスワード入力Dlg
*
****/
public class InputPassDlg  extends DialogFragment {
	int m_nID;
    String m_nName;

	EditText m_pEditTextView;

    /**
     * Receives the result and serves as the context the input field is created with.
     */
    ActivityShop hParentAct;

    CustomPicker ichiPicker;
    CustomPicker juuPicker;
    CustomPicker hyakuPicker;
    CustomPicker senPicker;

    /**
     * Position and prefill text are kept in fields set here rather than in an arguments Bundle.
     */
    InputPassDlg(ActivityShop hParentAct, int position, String strName) {
		super();
		this.hParentAct = hParentAct;
		this.m_nID = position;
		this.m_nName = strName;
	}

	// ダイアログの作成
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Keeps this instance, including hParentAct, across a configuration change.
		setRetainInstance(true);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		m_pEditTextView = new EditText(hParentAct);
        m_pEditTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(24);
        m_pEditTextView.setFilters(filterArray);

		builder.setView(m_pEditTextView);
		builder.setTitle("デベロッパーから通知されたコードを入力下さい。");
		m_pEditTextView.setText(m_nName);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                // OK reports the field's current text with the stored position.
                hParentAct.onReturnValue(m_nID, m_pEditTextView.getText().toString());
			}
		}).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
                // Cancel makes the same call as OK, with the field's current text.
                hParentAct.onReturnValue(m_nID, m_pEditTextView.getText().toString());
			}
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}
}
