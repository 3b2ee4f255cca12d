/*
 * Packs five unrelated one-argument callbacks into one class, picked by variant: open a stream
 * detail screen for a poster row's kind, turn a credit JSON object into a CastMember, start
 * playback of an episode, confirm a repeated parental PIN, and cancel a pending handler runnable.
 * The two captured objects first and second change meaning with the variant, and invoke casts them
 * to the types that variant expects. A callback built with the wrong pairing therefore fails with
 * a ClassCastException when it is invoked, not when it is constructed.
 */
package app.stream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.tv.ui.LockedGroupsDialogKt;
import app.tv.ui.SettingsFragment;
import app.util.HandlerHolder;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velsafen.player.data.Episode;
import com.velsafen.player.data.PosterRow;
import com.velsafen.player.data.Prefs;
import com.velsafen.player.stream.StreamDetailActivity;
import com.velsafen.player.ui.DetailActivity;
import com.velsafen.player.ui.PlayerActivity;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONObject;

// One-argument callback; variant selects which of the shared bodies runs
public final class DetailCallback extends Lambda implements Function1 {
    /**
     * Selects the case in invoke; any value other than 0 to 3 runs the handler-cancel branch.
     */
    public final int variant;
    /**
     * first is a Map in case 0, a DetailActivity in case 2, the first entered PIN in case 3 and a
     * HandlerHolder in the default case; case 1 ignores it.
     */
    public final Object first;
    public final Object second;

    public DetailCallback(Object first, int variant, Object second) {
        // Arity 1 marks this Lambda as a one-argument function.
        super(1);
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        Object second = this.second;
        Object first = this.first;
        switch (this.variant) {
            case 0: {
                PosterRow posterRow = (PosterRow) obj;
                Intrinsics.checkNotNullParameter(posterRow, "row");
                // A row whose kind has no entry in the map yields null, so the tap does nothing
                // and no activity starts.
                MediaSummary mediaSummary = (MediaSummary) ((Map) first).get(posterRow.getKind());
                if (mediaSummary != null) {
                    StreamDetailActivity streamDetailActivity = (StreamDetailActivity) second;
                    streamDetailActivity.startActivity(StreamDetailActivity.createStreamDetailIntent(streamDetailActivity, mediaSummary));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                JSONObject o = (JSONObject) obj;
                Intrinsics.checkNotNull(o);
                MediaType type = (MediaType) second;
                String character = null;
                // Without a profile image the credit produces no CastMember and the method returns
                // null, whatever name or character the object has.
                String profileImage = TmdbApi.buildImageUrl(o, "profile_path", "w185");
                if (profileImage != null) {
                    // TV credits carry the character inside the first role
                    if (type == MediaType.TV) {
                        JSONArray rolesObj = o.optJSONArray("roles");
                        if (rolesObj != null) {
                            JSONObject rolesObj2 = rolesObj.optJSONObject(0);
                            if (rolesObj2 != null) {
                                character = rolesObj2.optString("character");
                            }
                        }
                        // Covers a missing roles array, an empty one or a non-object first entry,
                        // so a TV credit without a usable role still gets an empty character; for
                        // example, roles [] gives "".
                        if (character == null) {
                            character = "";
                        }
                    } else {
                        character = o.optString("character");
                    }
                    String optString = o.optString("name");
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    Intrinsics.checkNotNull(character);
                    return new CastMember(optString, character, profileImage);
                }
                return null;
            }
            case 2: {
                Episode ep = (Episode) obj;
                Intrinsics.checkNotNullParameter(ep, "ep");
                int id = ep.getEpisodeId();
                // The string in second prefixes the episode title, so "Show" and "Pilot" give
                // "Show - Pilot"; the episode id, container extension and the activity's itemId
                // also go into the player intent.
                String title = ((String) second) + " - " + ep.getTitle();
                String extent = ep.getContainerExt();
                DetailActivity detailActivity = (DetailActivity) first;
                detailActivity.startActivity(PlayerActivity.episodeIntent(detailActivity, id, title, extent, detailActivity.itemId));
                return Unit.INSTANCE;
            }
            case 3: {
                String repeatedPin = (String) obj;
                Intrinsics.checkNotNullParameter(repeatedPin, "pin2");
                String pin = (String) first;
                SettingsFragment fragment = (SettingsFragment) second;
                // The PIN is saved before the dialog is launched, so the locked-groups dialog runs
                // with a PIN already stored; on a mismatch nothing is saved and only the message
                // is shown.
                if (Intrinsics.areEqual(pin, repeatedPin)) {
                    Prefs.INSTANCE.setParentalPin(pin);
                    fragment.showMessage("PIN set - now choose locked groups");
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LockedGroupsDialogKt.LockedGroupsDialog(fragment, (Continuation) continuation));
                } else {
                    fragment.showMessage("PINs did not match");
                }
                return Unit.INSTANCE;
            }
            default:
                // Drops the pending runnable from the handler
                ((HandlerHolder) first).handler.removeCallbacks((Runnable) second);
                return Unit.INSTANCE;
        }
    }
}
