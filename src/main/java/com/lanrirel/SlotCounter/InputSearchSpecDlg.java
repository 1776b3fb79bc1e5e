/*
 * Shows a one-line text entry dialog prefilled with a name and reports the typed text to the host
 * activity through OnInputSearchSpecDlgListener. newInstance stores the ID and the name in the
 * fragment arguments, and onCreateDialog reads them back from there. Because of that, instances
 * must come from newInstance. The listener is taken from the host in onAttach when the host
 * implements the interface, and it is cleared in onDetach. OK returns the edited text with the ID,
 * and Cancel returns the cancel label. onStart and onResume focus the field and ask for the
 * on-screen keyboard.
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

public class InputSearchSpecDlg extends DialogFragment {
    /**
     * nID is whatever was passed to newInstance, so one host can tell several of these dialogs
     * apart.
     */
    public interface OnInputSearchSpecDlgListener {
        public void onReturnValue(int nID, String pReturnChars);
    }

    /**
     * This stays null while detached or when the host does not implement the interface. Each
     * button checks it, so in that case the result is silently dropped.
     */
    private OnInputSearchSpecDlgListener m_pOnInputSearchSpecDlgListener;

    public static InputSearchSpecDlg newInstance(int nID, String nName){
        InputSearchSpecDlg frag = new InputSearchSpecDlg();

        Bundle bundle = new Bundle();
        // These keys must match the ones read in onCreateDialog. Arguments survive fragment
        // recreation, unlike values set through a constructor.
        bundle.putInt("m_nID", nID);
        bundle.putString("m_nName", nName);
        frag.setArguments(bundle);

        return frag;
    }

    int m_nID;
    String m_nName;
    CustomPicker senPicker;
    CustomPicker hyakuPicker;
    CustomPicker juuPicker;
    CustomPicker ichiPicker;
    EditText m_pEditTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("InputSearchDlg", "onAttach context api>=23");
        // Both attach overloads make the same check, so the listener is set whichever one the
        // platform calls.
        if (context instanceof OnInputSearchSpecDlgListener) {
            m_pOnInputSearchSpecDlgListener = (OnInputSearchSpecDlgListener) context;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("InputSearchDlg", "onAttach activity api<=22");
        if (activity instanceof OnInputSearchSpecDlgListener) {
            m_pOnInputSearchSpecDlgListener = (OnInputSearchSpecDlgListener)activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a retained fragment from holding on to an activity that has
        // gone away.
        this.m_pOnInputSearchSpecDlgListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Context activity = getActivity();
        m_nID = getArguments().getInt("m_nID");
        m_nName = getArguments().getString("m_nName");

        // Retaining the instance keeps this fragment object across configuration changes such as
        // rotation.
        setRetainInstance(true);

        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        m_pEditTextView = new EditText(activity.getApplicationContext());
        m_pEditTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        //全角文字数指定
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(24)};
        // LengthFilter counts chars, so the cap is 24 characters whether they are full-width or
        // half-width.
        m_pEditTextView.setFilters(inputFilters);

        alert.setView(m_pEditTextView);
        alert.setTitle("機種名に含まれそうな読みを　ひらがなで入力下さい。");
        m_pEditTextView.setText(m_nName);

        alert
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(m_pOnInputSearchSpecDlgListener != null){
                            // The field is read at click time, so the text returned is the edited
                            // text, which may be empty.
                            m_pOnInputSearchSpecDlgListener.onReturnValue(m_nID, m_pEditTextView.getText().toString());
                        }
                    }
                })
                .setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(m_pOnInputSearchSpecDlgListener != null){
                            // Cancel sends the button's own label as the text rather than null. A
                            // listener can only tell a cancel apart by comparing strings.
                            m_pOnInputSearchSpecDlgListener.onReturnValue(m_nID, "キャンセル");
                        }
                    }
                });


        final Dialog createdDlg = alert.create();
        // The focus listener is attached after create() so it can reach the created dialog's
        // window.
        m_pEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                                                     @Override
                                                     public void onFocusChange(View view, boolean hasFocus) {
                                                         if(hasFocus){
                                                             //SOFT_INPUT_STATE_ALWAYS_VISIBLE キーボードが常に表示されます。
                                                             createdDlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                                         }
                                                     }
                                                 });

        return createdDlg;
    }

    public void callFromOut(){
        // Only writes a log line and changes no state.
        Log.d("MainFragment" , "callFromOut this method");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Taking focus here fires the focus listener above, which sets the window's keyboard mode.
        // showSoftInput then asks for the keyboard directly.
        m_pEditTextView.requestFocus();//フォーカスを取得
        //キーボードを強制的に開く
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(m_pEditTextView, 0);
    }

    @Override
    public void onResume(){
        super.onResume();

        //フォーカスがない時に強制的にフォーカスが当たる
        m_pEditTextView.setFocusable(true);
        //フォーカスがある時にキーボード表示
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(m_pEditTextView, 0);
    }
}
