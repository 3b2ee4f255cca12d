package app.stream;

import com.velsafen.player.databinding.RailCardBinding;

import coil.request.ErrorResult;
import coil.request.ImageRequest;

/**
 * Image listener of the Discover hub's featured card. The card is built around its backdrop, so
 * when the image fails to load the card is taken away again (ViewRemover checks that it is still
 * the current one).
 */
public final class PosterListener implements ImageRequest.Listener {
    public final DiscoverFragment fragment;
    public final int generation;
    public final RailCardBinding binding;
    public final int kind;

    public PosterListener(DiscoverFragment fragment, int generation, RailCardBinding binding, int kind) {
        this.fragment = fragment;
        this.generation = generation;
        this.binding = binding;
        this.kind = kind;
    }

    /**
     * Only a failed load is handled; a successful load keeps the card as built.
     */
    @Override
    public void onError(ImageRequest request, ErrorResult result) {
        // Posted rather than removed at once, with the generation of this request, so ViewRemover
        // can skip a card that has since been replaced.
        binding.rootView.post(new ViewRemover(generation, fragment, binding));
    }
}
