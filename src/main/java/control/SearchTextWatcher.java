/*
 * Watches the search box and acts only after each change. When the text is empty or only
 * whitespace, it clears the activity's results list and empties the adapter. Any other text leaves
 * both unchanged.
 */
package control;

import android.text.Editable;
import android.text.TextWatcher;

import com.talvalix.ooymusicmianfei.fragment.lilv.SearchActivity;

/** Clears the local search results when the keyword is erased; the search runs on the search button. */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a box of spaces count as empty.
        if (s.toString().trim().isEmpty()) {
            activity.results.clear();
            // Both the backing list and the adapter are reset, so they stay in step.
            activity.adapter.setList(null);
        }
    }
}
