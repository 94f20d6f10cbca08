/*
 * Pairs a privacy prompt with the start screen, both fixed at construction, so one object can
 * reach both.
 */
package agreement;

import com.talvalix.ooymusicmianfei.StartActivity;

import privacy.PrivacyPrompt;

/** The privacy prompt's listener: the prompt and the start screen its buttons act on. */
public class PrivacyPromptHolder {
    public final PrivacyPrompt prompt;
    public final StartActivity activity;

    public PrivacyPromptHolder(PrivacyPrompt prompt, StartActivity activity) {
        this.prompt = prompt;
        this.activity = activity;
    }
}
