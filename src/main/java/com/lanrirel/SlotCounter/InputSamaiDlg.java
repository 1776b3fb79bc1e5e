/*
 * Shows a dialog of five digit pickers, ten-thousands down to ones, for choosing a count from 0 to
 * 99999 and reports it, signed by the button pressed, to the host activity through
 * OnInputValueDlgListener. newInstance stores position, name and starting value in the argument
 * Bundle; onCreateDialog splits the value into digits, inflates the input_samai_dlg layout, and
 * adds one picker per digit to its pickerLayout. onClick reads the pickers back and rebuilds the
 * number when a button is pressed, so no state is kept between picker changes. GenName turns "@"
 * in the name into line breaks for the title.
 */
package com.lanrirel.SlotCounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/****
* InputSamaiDlg
* 数値入力Dlg
*
****/
public class InputSamaiDlg  extends DialogFragment implements View.OnClickListener
                                                            , CustomPicker.OnTimeChangedListener {
	/**
	 * Position from newInstance, returned unchanged so the host knows which item the count applies
	 * to.
	 */
	int m_nID;
    int  m_nValue;
    String m_nValueName;

    CustomPicker manPicker;
    CustomPicker ichiPicker;
    CustomPicker juuPicker;
    CustomPicker hyakuPicker;
    CustomPicker senPicker;
    /**
     * One digit each, from m_nMan (ten-thousands) down to m_nIchi (ones); set from m_nValue on
     * creation and from the pickers on a button press.
     */
    int m_nMan,m_nSen,m_nHyaku,m_nJuu,m_nIchi;

    /**
     * The keys stored here must match those read in onCreateDialog; the Bundle lets the framework
     * restore them on recreation.
     */
    public static InputSamaiDlg newInstance(int position, String strName, int value){
        InputSamaiDlg frag = new InputSamaiDlg();
        Bundle args = new Bundle();
        args.putInt("m_nID", position);
        args.putString("m_nValueName", strName);
        args.putInt("m_nValue", value);
        frag.setArguments(args);
        return frag;
    }

    public InputSamaiDlg() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("InputValueDlg", "onAttach context api>=23");
        // The listener stays null when the host does not implement the interface, and the buttons
        // then only close the dialog.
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
        // Dropping the reference keeps the fragment from holding a detached activity.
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

        // Splits the value into place digits: 12345 gives 1, 2, 3, 4, 5. The top digit is not
        // taken modulo 10, so values above 99999 give m_nMan above 9, e.g. 123456 gives 12.
        m_nMan = m_nValue/10000;
        m_nSen = (m_nValue/1000)%10;
        m_nHyaku = (m_nValue/100)%10;
        m_nJuu = (m_nValue/10)%10;
        m_nIchi = m_nValue%10;

        Context context = getActivity();
        // Keeps this instance and its digit fields across a configuration change.
        setRetainInstance(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog supplies the container via setView.
        View view = inflater.inflate(R.layout.input_samai_dlg, null);
        builder.setView(view);

        TextView tx = (TextView) view.findViewById(R.id.item_name);
        // A name such as "A@B" is shown as two lines.
        tx.setText(GenName(m_nValueName));
        tx.setTextSize(12.0f);

        Button btnInputPlus = (Button) view.findViewById(R.id.btnInputPlus);
        Button btnInputMinus = (Button) view.findViewById(R.id.btnInputMinus);
        Button btnInputCancel = (Button) view.findViewById(R.id.btnInputCancel);
        // All three buttons route to this fragment's onClick, which tells them apart by id.
        btnInputPlus.setOnClickListener(this);
        btnInputMinus.setOnClickListener(this);
        btnInputCancel.setOnClickListener(this);

		LinearLayout pickerLayout = (LinearLayout) view.findViewById(R.id.pickerLayout);
		final LinearLayout 	layout1 = new LinearLayout(context.getApplicationContext());
		// Width 0 with weight 0.2 makes the five picker columns share the row equally; they are
		// added left to right from ten-thousands to ones.
		layout1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 0.2f));
		manPicker = new CustomPicker(context);
		manPicker.setRange(0, 9);
		manPicker.setOnChangeListener(this);
        // Shows the starting digit in the picker's text field.
        manPicker.ev.setText(String.format("%d", m_nMan));	// < テキスト指定
		layout1.addView(manPicker);
		pickerLayout.addView(layout1);

		LinearLayout    layout2 = new LinearLayout(context.getApplicationContext());
		layout2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 0.2f));
		senPicker = new CustomPicker(context);
		senPicker.setRange(0, 9);
		senPicker.setOnChangeListener(this);
        senPicker.ev.setText(String.format("%d", m_nSen));	// < テキスト指定
		layout2.addView(senPicker);
		pickerLayout.addView(layout2);

		LinearLayout    layout3 = new LinearLayout(context.getApplicationContext());
		layout3.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 0.2f));
		hyakuPicker = new CustomPicker(context);
		hyakuPicker.setRange(0, 9);
		hyakuPicker.setOnChangeListener(this);
        hyakuPicker.ev.setText(String.format("%d", m_nHyaku));	// < テキスト指定
		layout3.addView(hyakuPicker);
		pickerLayout.addView(layout3);

		LinearLayout    layout4 = new LinearLayout(context.getApplicationContext());
		layout4.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 0.2f));
		juuPicker = new CustomPicker(context);
		juuPicker.setRange(0, 9);
		juuPicker.setOnChangeListener(this);
        juuPicker.ev.setText(String.format("%d", m_nJuu));	// < テキスト指定
		layout4.addView(juuPicker);
		pickerLayout.addView(layout4);

		LinearLayout    layout5 = new LinearLayout(context.getApplicationContext());
		layout5.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.FILL_PARENT, 0.2f));
		ichiPicker = new CustomPicker(context);
		ichiPicker.setRange(0, 9);
		ichiPicker.setOnChangeListener(this);
        ichiPicker.ev.setText(String.format("%d", m_nIchi));	// < テキスト指定
		layout5.addView(ichiPicker);
		pickerLayout.addView(layout5);

        // Create the AlertDialog object and return it
        return builder.create();
	}

	@Override
    public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.btnInputPlus:
                // Rebuilds the number from the pickers' current digits: 1, 2, 3, 4, 5 gives 12345.
                m_nMan = manPicker.current;
                m_nSen = senPicker.current;
                m_nHyaku = hyakuPicker.current;
                m_nJuu = juuPicker.current;
                m_nIchi = ichiPicker.current;
                m_nValue = m_nMan*10000+m_nSen*1000+m_nHyaku*100+m_nJuu*10+m_nIchi;

                if (null != m_pOnInputValueDlgListener) {
                    // Send the event to the host activity
                    m_pOnInputValueDlgListener.onReturnValue(m_nID, m_nValue);
                }
                dismiss();
                break;
            // Same rebuild as the plus button but sent negated: digits 0, 0, 1, 5, 0 give -150.
            case R.id.btnInputMinus:
                m_nMan = manPicker.current;
                m_nSen = senPicker.current;
                m_nHyaku = hyakuPicker.current;
                m_nJuu = juuPicker.current;
                m_nIchi = ichiPicker.current;
                m_nValue = -(m_nMan*10000+m_nSen*1000+m_nHyaku*100+m_nJuu*10+m_nIchi);

                if (null != m_pOnInputValueDlgListener) {
                    // Send the event to the host activity
                    m_pOnInputValueDlgListener.onReturnValue(m_nID, m_nValue);
                }
                dismiss();
                break;
            // Cancel closes without calling the listener.
            case R.id.btnInputCancel:
                dismiss();
                break;
	    }
	}

	/**
	 * Only writes a debug log line.
	 */
	public void callFromOut() {
        Log.d("MainFragment", "callFromOut this method");
    }

	/**
	 * Joins the "@"-separated parts with newlines and no trailing break; a null name returns null.
	 * Limit 0 drops trailing empty parts, so "A@" gives "A".
	 */
	public String GenName(String strName){
        if(strName == null)
            return null;

        StringBuilder displayMessage = new StringBuilder();
        String[] result = strName.split("@", 0);
        for (int i=0; i < result.length; i++) {
            displayMessage.append(result[i]);
            if (i != result.length-1) {
                displayMessage.append("\n");
            }
        }

        return displayMessage.toString();
	}

	/**
	 * Picker changes are ignored; the digits are read only when a button is pressed.
	 */
	@Override
	public void onTimeChanged(CustomPicker view, int newVal) {
	}
}
