/*
 * Shows a dialog with a single text field, prefilled with the given name and limited to 24
 * characters, and reports the result to the host activity through OnInputNameDlgListener together
 * with the position it was opened for. The position and name travel in the argument Bundle set by
 * newInstance and are read back in onCreateDialog. OK sends the field's text and Cancel sends the
 * fixed string "キャンセル" in its place; either way the call only happens while a listener is
 * attached.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

/****
* InputNameDlg
* 名前入力Dlg
*
****/
public class InputNameDlg  extends DialogFragment{
	/**
	 * Position from newInstance, passed back unchanged so the host knows which entry the name
	 * belongs to.
	 */
	int m_nID;
    String m_nName;

	EditText m_pEditTextView;

    CustomPicker ichiPicker;
    CustomPicker juuPicker;
    CustomPicker hyakuPicker;
    CustomPicker senPicker;

    /**
     * The keys stored here must match those read in onCreateDialog; the Bundle lets the framework
     * restore them on recreation.
     */
    public static InputNameDlg newInstance(int position, String strName){
        InputNameDlg NameDlg = new InputNameDlg();
        Bundle args = new Bundle();
        args.putInt("m_nID", position);
        args.putString("m_nName", strName);
        NameDlg.setArguments(args);
        return NameDlg;
    }

    public InputNameDlg() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("InputValueDlg", "onAttach context api>=23");
        // The listener stays null when the host does not implement the interface, and the button
        // handlers then report nothing.
        if (context instanceof OnInputNameDlgListener) {
            m_pOnInputNameDlgListener = (OnInputNameDlgListener)context;
        }
    }
    // API23より前
    @Override
    public void onAttach(Activity activity) {
        // Before API 23 only this overload runs, so it attaches the listener too.
        super.onAttach(activity);
        Log.d("InputValueDlg", "onAttach activity api<=22");
        if (activity instanceof OnInputNameDlgListener) {
            m_pOnInputNameDlgListener = (OnInputNameDlgListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding a detached activity.
        m_pOnInputNameDlgListener = null;
    }

    //リスナインターフェイス
    public interface OnInputNameDlgListener
    {
        void onReturnValue(int position, String value);
    }
    private OnInputNameDlgListener m_pOnInputNameDlgListener;

	// ダイアログの作成
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Context context = getActivity();
        m_nID = getArguments().getInt("m_nID");
        m_nName = getArguments().getString("m_nName");

		// Keeps this instance and its fields across a configuration change.
		setRetainInstance(true);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		m_pEditTextView = new EditText(context.getApplicationContext());
        m_pEditTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter[] filterArray = new InputFilter[1];
        // Matches the 24-character limit stated in the title.
        filterArray[0] = new InputFilter.LengthFilter(24);
        m_pEditTextView.setFilters(filterArray);

		builder.setView(m_pEditTextView);
		builder.setTitle("名称を入力して下さい。\n(最大24文字)");
		// Prefilling means pressing OK without editing returns the current name unchanged.
		m_pEditTextView.setText(m_nName);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                if (null != m_pOnInputNameDlgListener) {
                    // Send the event to the host activity
                	m_pOnInputNameDlgListener.onReturnValue(m_nID,m_pEditTextView.getText().toString());
                }
			}
		}).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
                // Cancel still calls the listener, sending "キャンセル" as the value, so the host must
                // treat that string as the cancel case.
                if (null!=m_pOnInputNameDlgListener){
                    // Send the event to the host activity
                    m_pOnInputNameDlgListener.onReturnValue(m_nID,"キャンセル");
                }
			}
		});

		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * Only writes a debug log line.
	 */
	public void callFromOut() {
        Log.d("MainFragment", "callFromOut this method");
    }

}
