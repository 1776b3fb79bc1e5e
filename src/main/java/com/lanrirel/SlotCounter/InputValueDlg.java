/*
 * Shows a five-digit number entry dialog, with one 0 to 9 picker per decimal digit, and reports
 * the chosen number to the host activity through OnInputValueDlgListener. newInstance stores an
 * ID, a label and a starting value in the fragment arguments. onCreateDialog splits the value into
 * digits, seeds each picker and lays the pickers out left to right. OK reads the pickers back,
 * recombines them into one number, passes it to the listener and dismisses the dialog. Cancel only
 * dismisses. The listener comes from the host in onAttach and is cleared in onDetach.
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

public class InputValueDlg extends DialogFragment implements View.OnClickListener, CustomPicker.OnTimeChangedListener {
    public interface OnInputValueDlgListener {
        /**
         * nID echoes the value given to newInstance, so the host knows which field the number
         * belongs to.
         */
        public void onReturnValue(int nID, int nNumber);
    }

    /**
     * This is null when detached or when the host does not implement the interface, and OK then
     * returns nothing.
     */
    private OnInputValueDlgListener m_pOnInputValueDlgListener;

    public static InputValueDlg newInstance(int nID, String nValueName, int nValue){
        InputValueDlg frag = new InputValueDlg();

        Bundle bundle = new Bundle();
        bundle.putInt("m_nID", nID);
        bundle.putString("m_nValueName", nValueName);
        bundle.putInt("m_nValue", nValue);
        frag.setArguments(bundle);

        return frag;
    }

    int m_nID;
    int m_nValue;
    int m_nMan;
    int m_nSen;
    int m_nHyaku;
    int m_nJuu;
    int m_nIchi;
    String m_nValueName;
    CustomPicker manPicker;
    CustomPicker senPicker;
    CustomPicker hyakuPicker;
    CustomPicker juuPicker;
    CustomPicker ichiPicker;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("InputValueDlg", "onAttach context api>=23");
        // Both attach overloads make the same check, so the listener is set whichever one the
        // platform calls.
        if (context instanceof OnInputValueDlgListener) {
            m_pOnInputValueDlgListener = (OnInputValueDlgListener) context;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("InputValueDlg", "onAttach activity api<=22");
        if (activity instanceof OnInputValueDlgListener) {
            m_pOnInputValueDlgListener = (OnInputValueDlgListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the retained fragment from keeping a gone activity
        // reachable.
        this.m_pOnInputValueDlgListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m_nID = getArguments().getInt("m_nID");
        m_nValue = getArguments().getInt("m_nValue");
        m_nValueName = getArguments().getString("m_nValueName");

        // Splits the starting value into decimal digits. For example, 12345 gives 1, 2, 3, 4, 5
        // and 407 gives 0, 0, 4, 0, 7. The ten-thousands part is not reduced mod 10, so 123456
        // gives 12 there. Any value outside 0 to 99999 yields digits outside the pickers' 0 to 9
        // range.
        m_nMan = m_nValue/10000;
        m_nSen = (m_nValue/1000)%10;
        m_nHyaku = (m_nValue/100)%10;
        m_nJuu = (m_nValue/10)%10;
        m_nIchi = m_nValue%10;

        final Context activity = getActivity();

        // Keeps this fragment object, and with it the digit fields, across configuration changes.
        setRetainInstance(true);

        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        LayoutInflater factory = (LayoutInflater)getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View view = factory.inflate(R.layout.input_value_dlg, null);
        alert.setView(view);

        //タイトル
        TextView textView = (TextView) view.findViewById(R.id.item_name);
        // GenName turns each '@' in the label into a line break.
        textView.setText(GenName(m_nValueName));
        textView.setTextSize(12.0f);

        //ボタン
        Button btnOK = (Button) view.findViewById(R.id.btnInputOK);
        Button btnCancel = (Button) view.findViewById(R.id.btnInputCancel);
        // These buttons come from the inflated layout, not from AlertDialog's own buttons. This
        // class's onClick must therefore dismiss the dialog itself.
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        //ピッカーを並べるレイアウト
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.pickerLayout);

        //縦に追加
        LinearLayout manLayout = new LinearLayout(activity.getApplicationContext());
        //5桁で幅を等分する
        LinearLayout.LayoutParams lpDigitLayout = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.2f);
        manLayout.setLayoutParams(lpDigitLayout);
        manPicker = new CustomPicker(activity);
        manPicker.setRange(0, 9);   // 0〜9の範囲指定
        manPicker.setOnChangeListener(this);
        // The starting digit goes into the picker's ev field as text. OK later reads the picker's
        // current field instead.
        manPicker.ev.setText(String.format("%d", m_nMan));
        manLayout.addView(manPicker);
        // Columns are added from the most significant digit to the least, which is the order the
        // OK branch weights them.
        linearLayout.addView(manLayout);

        //縦に追加
        LinearLayout senLayout = new LinearLayout(activity.getApplicationContext());
        // The same lpDigitLayout object is shared by all five digit columns.
        senLayout.setLayoutParams(lpDigitLayout);
        senPicker = new CustomPicker(activity);
        senPicker.setRange(0, 9);   // 0〜9の範囲指定
        senPicker.setOnChangeListener(this);
        senPicker.ev.setText(String.format("%d", m_nSen));
        senLayout.addView(senPicker);
        linearLayout.addView(senLayout);

        //縦に追加
        LinearLayout hyakuLayout = new LinearLayout(activity.getApplicationContext());
        hyakuLayout.setLayoutParams(lpDigitLayout);
        hyakuPicker = new CustomPicker(activity);
        hyakuPicker.setRange(0, 9);   // 0〜9の範囲指定
        hyakuPicker.setOnChangeListener(this);
        hyakuPicker.ev.setText(String.format("%d", m_nHyaku));
        hyakuLayout.addView(hyakuPicker);
        linearLayout.addView(hyakuLayout);

        //縦に追加
        LinearLayout juuLayout = new LinearLayout(activity.getApplicationContext());
        juuLayout.setLayoutParams(lpDigitLayout);
        juuPicker = new CustomPicker(activity);
        juuPicker.setRange(0, 9);   // 0〜9の範囲指定
        juuPicker.setOnChangeListener(this);
        juuPicker.ev.setText(String.format("%d", m_nJuu));
        juuLayout.addView(juuPicker);
        linearLayout.addView(juuLayout);

        //縦に追加
        LinearLayout ichiLayout = new LinearLayout(activity.getApplicationContext());
        ichiLayout.setLayoutParams(lpDigitLayout);
        ichiPicker = new CustomPicker(activity);
        ichiPicker.setRange(0, 9);   // 0〜9の範囲指定
        ichiPicker.setOnChangeListener(this);
        ichiPicker.ev.setText(String.format("%d", m_nIchi));
        ichiLayout.addView(ichiPicker);
        linearLayout.addView(ichiLayout);


        return alert.create();
    }

    @Override
    public void onClick(View v) {

        // The two layout buttons are told apart by view ID. Any other view does nothing here.
        switch (v.getId()) {
            case R.id.btnInputCancel:
                //キャンセル
                dismiss();
                break;
            case R.id.btnInputOK:
                //入力された値を返す
                m_nMan = manPicker.current;
                m_nSen = senPicker.current;
                m_nHyaku = hyakuPicker.current;
                m_nJuu = juuPicker.current;
                m_nIchi = ichiPicker.current;

                // Recombines the picker digits. For example, 0, 3, 0, 5, 7 gives 3057.
                m_nValue =  m_nMan*10000+m_nSen*1000+m_nHyaku*100+m_nJuu*10+m_nIchi;
                if(m_pOnInputValueDlgListener != null){
                    m_pOnInputValueDlgListener.onReturnValue(m_nID, m_nValue);
                }

                // Dismiss runs after the callback, so the host gets the value while the dialog is
                // still attached.
                dismiss();

                break;
        }
    }

    public void callFromOut(){
        // Only writes a log line and changes no state.
        Log.d("MainFragment" , "callFromOut this method");
    }

    //値の変化時にコールバック
    @Override
    public void onTimeChanged(CustomPicker cp, int nValue) {
    }

    //名前調整（"@"で改行）
    public String GenName(String pName){
        // A null label stays null instead of throwing.
        if(pName==null){
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String delim = "@";
        // Splits with limit 0, which drops trailing empty pieces, and the loop joins the pieces
        // with newlines. For example, "A@B" becomes two lines, "A@@B" has a blank middle line, and
        // "A@" becomes just "A".
        String[] parts = pName.split(delim, 0);
        for(int j=0; j<parts.length; j++) {
            builder.append(parts[j]);
            if(j!=parts.length-1){
                builder.append("\n");
            }
        }

        return new String(builder);
    }
}
