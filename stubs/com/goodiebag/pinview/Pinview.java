// Stand-in for the com.goodiebag.pinview.Pinview widget: a row of one-digit boxes (6, the length
// of the sign-in codes) that tells its listener when the last box is filled.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class Pinview extends LinearLayout {

    /**
     * The box count is fixed at six and no pinLength attribute is read, unlike the library's
     * Pinview, which takes its length from layout attributes.
     */
    private static final int BOXES = 6;

    private PinViewEventListener listener;
    private boolean fromUser = true;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++) {
            final EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        return;
                    }
                    if (next < BOXES) {
                        getChildAt(next).requestFocus();
                    }
                    if (getValue().length() == BOXES && listener != null) {
                        listener.onDataEntered(Pinview.this, fromUser);
                    }
                }
            });
            addView(box);
        }
    }

    public void setPinViewEventListener(PinViewEventListener listener) {
        this.listener = listener;
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < BOXES; i++) {
            value.append(((EditText) getChildAt(i)).getText());
        }
        return value.toString();
    }

    // Fills the boxes from the digits given, as the app would; the listener hears fromUser false.
    public void setValue(String value) {
        fromUser = false;
        for (int i = 0; i < BOXES; i++) {
            ((EditText) getChildAt(i)).setText("");
        }
        for (int i = 0; i < BOXES && i < value.length(); i++) {
            ((EditText) getChildAt(i)).setText(value.substring(i, i + 1));
        }
        fromUser = true;
    }

    public interface PinViewEventListener {
        void onDataEntered(Pinview pinview, boolean fromUser);
    }
}
