/*
 * Provides a numeric up/down field: two buttons and an EditText inflated from ctime_picker,
 * limited to the range mStart..mEnd set through setRange. Button presses step the value with
 * wrap-around and report it to the OnTimeChangedListener; typed text is filtered and normalized
 * but not reported. Input passes through NumberPickerInputFilter. While mDisplayedValues is null,
 * that filter defers to NumberRangeKeyListener, which accepts digits only and rejects any result
 * above mEnd. A TextWatcher rewrites the text as a plain integer after each change.
 */
package com.lanrirel.SlotCounter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CustomPicker extends LinearLayout implements View.OnClickListener {

    /**
     * When non-null, typed text must be a prefix of one of these labels, and a matching label maps
     * to mStart plus its index.
     */
    private String[] mDisplayedValues;

    /**
     * Both default to 0. Until setRange runs, the filter rejects anything above 0 and the buttons
     * keep the value at 0.
     */
    private int mStart;
    private int mEnd;
    private final InputFilter mNumberInputFilter;
    
    public EditText ev;
    
    private OnTimeChangedListener mOnTimeChangedListener;

    /**
     * Last value parsed by the TextWatcher; onClick uses its own local variable instead.
     */
    int current;

    /**
     * Toggles between 0 and 1 so that the setText inside the watcher, which fires the watcher
     * again, is not rewritten a second time.
     */
    private int nTextChanged = 0;
    
    private TextWatcher watchHandler;
    
    
    public CustomPicker(Context context) {
        this(context, null);
    }

    public CustomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ctime_picker, this, true);

        Button inc = (Button) view.findViewById(R.id.increment);
        inc.setOnClickListener(this);

        Button dec = (Button) view.findViewById(R.id.decrement);
        dec.setOnClickListener(this);

        ev = (EditText) view.findViewById(R.id.timepicker_input);

        InputFilter inputFilter = new NumberPickerInputFilter();
        mNumberInputFilter = new NumberRangeKeyListener();
        ev.setFilters(new InputFilter[] { inputFilter });

        ev.setText("0");
        // Normalizes the typed text; nTextChanged skips the change caused by setText itself
        watchHandler =    new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                	// Empty or unparseable text falls back to mStart. For example, deleting
                	// everything with mStart 0 turns the field into "0", and "07" becomes "7".
                	current = Integer.valueOf(ev.getText().toString());
                }catch(NumberFormatException e){
                	current = mStart;
                }
                if(nTextChanged==0){
	                	nTextChanged = 1;
	                	ev.setText(Integer.toString(current));

	                	// Moves the cursor to the end after the rewrite, so typing continues after
	                	// the last digit.
	                	ev.setSelection(ev.getText().length());
	                	
               	}else{
               		nTextChanged = 0;
               	}
                
            }
            
            
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            public void afterTextChanged(Editable s) {
                
            }
        };
        ev.addTextChangedListener(watchHandler);

    }

    /**
     * {@inheritDoc}
     */
    public void onClick(View v) {
        int current;
        try{
        	current = Integer.valueOf(ev.getText().toString());
        }catch(NumberFormatException e){
        	current = mStart;
        }
        // Stepping wraps around: with a range of 0..23, + on 23 gives 0 and − on 0 gives 23.
        if (v.getId() == R.id.increment) {
            if (current < mEnd) {
                current++;
            } else {
                current = mStart;
            }
            ev.setText(Integer.toString(current));
        } else if (v.getId() == R.id.decrement) {
            if (current > mStart) {
                current--;
            } else {
                current = mEnd;
            }
        }
        // The listener must be registered before any press, because changeVal calls it without a
        // null check.
        ev.setText(Integer.toString(current));
        changeVal(current);
    }

    public int getVal(){
    	
    	// Returns -1 only when the text field is missing. Otherwise the watcher keeps the text
    	// numeric, so parsing succeeds.
    	if(ev==null) return -1;
    	
    	return Integer.valueOf(ev.getText().toString());
    	
    }
    private void changeVal(int v) {
        mOnTimeChangedListener.onTimeChanged(this, v);
    }

    private class NumberPickerInputFilter implements InputFilter {
        
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
            if (mDisplayedValues == null) {
                return mNumberInputFilter.filter(source, start, end, dest, dstart, dend);
            }
            CharSequence filtered = String.valueOf(source.subSequence(start, end));
            String result = (
                    "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length())).toLowerCase();
            for (String val : mDisplayedValues) {
                if (val.toLowerCase().startsWith(result)) {
                    return filtered;
                }
            }
            return "";
        }
    }

    private class NumberRangeKeyListener extends NumberKeyListener {

		protected char[] getAcceptedChars() {
            return DIGIT_CHARACTERS;
        }

        
		public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // The digit filter returns null when every character is accepted, so null means the
            // source is kept as typed.
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            if (filtered == null) {
                filtered = source.subSequence(start, end);
            }

            // The edit is checked as the text would look after insertion. With mEnd 59, typing 9
            // after 5 gives 59 and is kept; typing 7 after 6 gives 67 and is dropped.
            String result = "" + dest.subSequence(0, dstart) + filtered + dest.subSequence(dend, dest.length());

            // An empty result is allowed so the field can be cleared; the watcher then replaces it
            // with mStart.
            if ("".equals(result)) {
                return result;
            }
            int val = getSelectedPos(result);

            // Only the upper bound is enforced while typing; values below mStart are accepted.
            if (val > mEnd) {
                return "";
            } else {
                return filtered;
            }
        }

        
		public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(CustomPicker view, int newVal);
    }

	/**
	 * Returns the numeric value of str, or mStart plus the index of the first display label that
	 * str prefixes. Text that matches no label and is not a number maps to mStart.
	 */
	private int getSelectedPos(String str) {
        if (mDisplayedValues == null) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        } else {
            for (int i = 0; i < mDisplayedValues.length; i++) {
                str = str.toLowerCase();
                if (mDisplayedValues[i].toLowerCase().startsWith(str)) {
                    return mStart + i;
                }
            }

            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return mStart;
    }
	
    private final static char[] DIGIT_CHARACTERS = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
    };

    public void setRange(int start, int end){
        mStart = start;
        mEnd = end;
    }
    public void setOnChangeListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }
}
