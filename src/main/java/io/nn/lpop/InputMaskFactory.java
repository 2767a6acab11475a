package io.nn.lpop;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Input masks: each '#' of the mask takes the next digit typed, other characters are put in
 * as they are (e.g. "###.###.###-##" for a CPF).
 */
public class InputMaskFactory {

    public static TextWatcher create(final EditText field, final String mask) {
        return new TextWatcher() {
            private boolean updating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                StringBuilder out = new StringBuilder();
                int d = 0;
                for (int i = 0; i < mask.length() && d < digits.length(); i++) {
                    out.append(mask.charAt(i) == '#' ? digits.charAt(d++) : mask.charAt(i));
                }
                if (!out.toString().equals(s.toString())) {
                    updating = true;
                    field.setText(out);
                    field.setSelection(out.length());
                    updating = false;
                }
            }
        };
    }
}
