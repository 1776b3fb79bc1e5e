/*
 * Shows a dialog that asks for a whole number of up to five digits and hands it, with the position
 * it was opened for, to the host activity through OnInputValueDlgListener. newInstance puts the
 * position, name and current value into the argument Bundle, and onCreateDialog reads them back to
 * build the title and the input field. The listener is taken from the host in onAttach and dropped
 * in onDetach. onStart, onResume and ShowKeyBoard focus the field and raise the soft keyboard.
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
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/****
* InputFloatValueDlg
* 数値入力Dlg
*
****/
public class InputFloatValueDlg  extends DialogFragment implements View.OnClickListener
                                                            , CustomPicker.OnTimeChangedListener {
	/**
	 * Position from newInstance; it is sent back unchanged with each result so the host can tell
	 * which item the number belongs to.
	 */
	int m_nID;
    int  m_nValue;
    String m_nValueName;

	/**
	 * Created in onCreateDialog; onStart, onResume and ShowKeyBoard use it, so they depend on the
	 * dialog having been built first.
	 */
	EditText m_pEditTextView;

    /**
     * The keys written here must match the ones read in onCreateDialog; keeping them in the
     * arguments Bundle lets the framework hand them back if it recreates the fragment.
     */
    public static InputFloatValueDlg newInstance(int position, String strName, int value){
        InputFloatValueDlg frag = new InputFloatValueDlg();
        Bundle args = new Bundle();
        args.putInt("m_nID", position);
        args.putString("m_nValueName", strName);
        args.putInt("m_nValue", value);
        frag.setArguments(args);
        return frag;
    }

    public InputFloatValueDlg() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("InputValueDlg", "onAttach context api>=23");
        // The listener stays null when the host does not implement the interface.
        if (context instanceof OnInputValueDlgListener) {
            m_pOnInputValueDlgListener = (OnInputValueDlgListener)context;
        }
    }
    // API23より前
    @Override
    public void onAttach(Activity activity) {
        // Before API 23 only this overload is called, so it sets the listener too.
        super.onAttach(activity);
        Log.d("InputValueDlg", "onAttach activity api<=22");
        if (activity instanceof OnInputValueDlgListener) {
            m_pOnInputValueDlgListener = (OnInputValueDlgListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        m_pOnInputValueDlgListener = null;
    }

    //リスナインターフェイス
    public interface OnInputValueDlgListener
    {
        void onReturnValue(int position, int value);
    }
    private OnInputValueDlgListener m_pOnInputValueDlgListener;

	// ダイアログの作成
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m_nID = getArguments().getInt("m_nID");
        m_nValue = getArguments().getInt("m_nValue");
        m_nValueName = getArguments().getString("m_nValueName");

		Activity activity = getActivity();
		// Keeps this instance across a configuration change, so the fields read above survive it.
		setRetainInstance(true);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		m_pEditTextView = new EditText(activity);
        m_pEditTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filterArray = new InputFilter[1];
        // With numeric input and a five-character limit the largest entry is 99999, well inside
        // int range for Integer.parseInt.
        filterArray[0] = new InputFilter.LengthFilter(5);
        m_pEditTextView.setFilters(filterArray);

		builder.setView(m_pEditTextView);
		// The title carries the old value, e.g. name "Total" with value 12 gives "Total(12)"; the
		// field itself starts empty.
		builder.setTitle(m_nValueName + String.format("(%d)", m_nValue)) ;
		m_pEditTextView.setText("");

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                // An empty field reports 0 instead of being parsed; typed "00042" is parsed and
                // reported as 42.
                if(m_pEditTextView.getText().length() > 0) {
                    m_pOnInputValueDlgListener.onReturnValue(m_nID, Integer.parseInt(m_pEditTextView.getText().toString()));
                }else{
                    m_pOnInputValueDlgListener.onReturnValue(m_nID, 0);
                }
			}
		}).setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Cancel only closes the dialog; the listener is not called.
				dismiss();
			}
		});

		// Create the AlertDialog object and return it
		final Dialog createdDlg = builder.create();
        // Set after create() because it needs the dialog's window; whenever the field gains focus
        // the window is told to keep the soft keyboard shown.
        m_pEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					createdDlg.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}

			}
		});
        return createdDlg;
	}

	public void onStart() {
		super.onStart();

		// set up editview for input
		m_pEditTextView.requestFocus();

		// make keyboard pop up so that user can input instantly
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(android.app.Service.INPUT_METHOD_SERVICE);
		// Focus is requested first so the keyboard request is aimed at the field.
		imm.showSoftInput(m_pEditTextView, 0);
	}

    public void ShowKeyBoard() {
        // make keyboard pop up so that user can input instantly
        m_pEditTextView.setFocusable(true);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(android.app.Service.INPUT_METHOD_SERVICE);
        imm.showSoftInput(m_pEditTextView, 0);
    }

    /**
     * Repeats the keyboard request on every resume, so the keyboard comes back when the user
     * returns to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        // make keyboard pop up so that user can input instantly
        m_pEditTextView.setFocusable(true);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(android.app.Service.INPUT_METHOD_SERVICE);
        imm.showSoftInput(m_pEditTextView, 0);
    }

	@Override
    public void onClick(View v) {
	    // btnInputOK parses the field, reports it when a listener is set and closes;
	    // btnInputCancel only closes.
	    switch (v.getId()) {
	    case R.id.btnInputOK:
	        	m_nValue = Integer.parseInt(m_pEditTextView.getText().toString());

                if (null != m_pOnInputValueDlgListener) {
                    // Send the event to the host activity
                	m_pOnInputValueDlgListener.onReturnValue(m_nID,m_nValue);
                }

	            dismiss();
	        break;

	    case R.id.btnInputCancel:
	            dismiss();
	        break;
	    }
	}

	public void callFromOut() {
        Log.d("MainFragment", "callFromOut this method");
    }

	/**
	 * Picker changes are ignored.
	 */
	@Override
	public void onTimeChanged(CustomPicker view, int newVal) {
	}
}
