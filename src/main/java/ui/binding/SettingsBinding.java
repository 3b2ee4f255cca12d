package ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Views of the settings screen (R.layout.fragment_settings), found by SettingsFragment.onCreateView: the
 * option buttons, the six action buttons, the three editors and the summary.
 */
public final class SettingsBinding {
    /**
     * Root of the inflated layout. The other fields are views found inside it.
     */
    public final ScrollView root;
    public final Button autoPlayButton;
    public final Button secondActionButton;
    public final Button fifthActionButton;
    public final Button fourthActionButton;
    public final Button privacyButton;
    public final Button firstActionButton;
    public final Button thirdActionButton;
    public final Button lastActionButton;
    public final Button channelSortButton;
    public final Button tmdbKeyButton;
    public final EditText bufferInput;
    public final EditText epgUrlInput;
    public final EditText userAgentInput;
    public final TextView summaryText;

    /**
     * The parameter order differs from the action-button numbering (second, fifth, fourth,
     * privacy, first, third, last). Calls must pass the views in exactly this order: swapping two
     * Button arguments still compiles but binds the wrong view.
     */
    public SettingsBinding(ScrollView root, Button autoPlayButton, Button secondActionButton, Button fifthActionButton,
            Button fourthActionButton, Button privacyButton, Button firstActionButton, Button thirdActionButton,
            Button lastActionButton, Button channelSortButton, Button tmdbKeyButton, EditText bufferInput,
            EditText epgUrlInput, EditText userAgentInput, TextView summaryText) {
        this.root = root;
        this.autoPlayButton = autoPlayButton;
        this.secondActionButton = secondActionButton;
        this.fifthActionButton = fifthActionButton;
        this.fourthActionButton = fourthActionButton;
        this.privacyButton = privacyButton;
        this.firstActionButton = firstActionButton;
        this.thirdActionButton = thirdActionButton;
        this.lastActionButton = lastActionButton;
        this.channelSortButton = channelSortButton;
        this.tmdbKeyButton = tmdbKeyButton;
        this.bufferInput = bufferInput;
        this.epgUrlInput = epgUrlInput;
        this.userAgentInput = userAgentInput;
        this.summaryText = summaryText;
    }
}
