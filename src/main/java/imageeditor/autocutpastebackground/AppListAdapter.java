/*
 * Binds each JSON object of an array to a card that shows its "App_Name" text and the image Glide
 * loads from its "Image" value. Each card gets a click listener and a pair of zoom animations on
 * its image. The Context comes from the parent of the view holders this adapter creates, and every
 * later use reads that stored field. If the field was never set, binding or getContext throws the
 * uninitialized-property exception.
 */
package imageeditor.autocutpastebackground;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the array passed in, not a copy. Each position indexes it directly, and getItemCount
     * reads its length on every call.
     */
    private JSONArray dataArray;
    private Context context;

    public AppListAdapter(JSONArray name) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.dataArray = name;
    }

    @Override
    public final int getItemCount() {
        return this.dataArray.length();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applayout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026applayout, parent, false)");
        Context parentContext = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(parentContext, "parent.context");
        // Overwritten on each call with the parent's context. onBindViewHolder and getContext
        // depend on it having been set here at least once.
        this.context = parentContext;
        return new AppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        Intrinsics.checkNotNullParameter(appViewHolder, "holder");
        // Each animation sits in a Ref.ObjectRef, so the listeners built at the end can hold the
        // other animation by reference.
        Ref.ObjectRef<Animation> zoomin = new Ref.ObjectRef<>();
        Context zoominContext = this.context;
        if (zoominContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context1");
        }

        zoomin.element = AnimationUtils.loadAnimation(zoominContext, R.anim.azoomin);
        Ref.ObjectRef<Animation> zoomout = new Ref.ObjectRef<>();
        Context zoomoutContext = this.context;
        if (zoomoutContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context1");
        }

        zoomout.element = AnimationUtils.loadAnimation(zoomoutContext, R.anim.azoomout);
        // Only zoomin is attached to the image here; zoomout is loaded for the listener pair.
        appViewHolder.getAppImage().setAnimation(zoomin.element);
        Ref.ObjectRef<JSONObject> item = new Ref.ObjectRef<>();
        JSONObject itemJson;
        try {
            // A position outside the array throws JSONException. rethrow passes it on as an
            // unchecked exception instead of reporting it like the errors below.
            itemJson = this.dataArray.getJSONObject(position);
        } catch (JSONException e) {
            throw rethrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(itemJson, "name.getJSONObject(position)");
        item.element = itemJson;

        // A missing key or a load failure is reported with one message. The click listener and
        // then the name are set first, so a recycled card acts on and names its own item.
        try {
            Context imageContext = this.context;
            if (imageContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context1");
            }

            appViewHolder.getAppCard().setOnClickListener(new AppClickListener(this, item));
            appViewHolder.getAppName().setText(item.element.getString("App_Name"));
            Glide.with(imageContext).load(item.element.getString("Image")).into(appViewHolder.getAppImage());
        } catch (JSONException e) {
            Context errorContext = this.context;
            if (errorContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context1");
            }

            android.support.b.a.g.a(errorContext, "Error while Requesting");
        } catch (NullPointerException e) {
            Context errorContext = this.context;
            if (errorContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context1");
            }

            android.support.b.a.g.a(errorContext, "Error while Requesting");
        } catch (IllegalArgumentException e) {
            Context errorContext = this.context;
            if (errorContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context1");
            }

            android.support.b.a.g.a(errorContext, "Error while Requesting");
        } catch (Exception e) {
            Context errorContext = this.context;
            if (errorContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context1");
            }

            android.support.b.a.g.a(errorContext, "Error while Requesting");
        }

        // The listeners are wired crosswise: zoomin's listener gets the zoomout reference and
        // zoomout's gets zoomin, each with the same holder. They are set even when the try block
        // above failed.
        zoomin.element.setAnimationListener(new AnimationRestartListener(appViewHolder, zoomout));
        zoomout.element.setAnimationListener(new RepeatAnimationListener(appViewHolder, zoomin));
    }

    /**
     * Throws the uninitialized-property exception, rather than returning null, if no view holder
     * has been created yet.
     */
    public final Context getContext() {
        Context current = this.context;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context1");
        }

        return current;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
