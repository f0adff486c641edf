/*
 * Resolves layouts, view ids, drawables, strings and colors by resource name at run time. It does
 * this through one shared ResourceHelper built on a ResourceContext that wraps the application
 * context. Each getXxxId method asks getIdentifier for its resource type in the context's own
 * package, and the matching loader passes that id to Resources. getIdentifier gives 0 when no
 * resource of that name and type exists.
 */
package com.zalrezo.pay.ResourceLoader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

public class ResourceHelper {

    private static ResourceHelper instance;
    /**
     * Public and static, so any code reading ResourceHelper.context sees the value the private
     * constructor sets.
     */
    public static ResourceContext context;

    private ResourceHelper(ResourceContext resourceContext) {
        context = resourceContext;
    }

    public static ResourceHelper getInstance(Context ctx) {
        if ((instance == null) || (context == null)) {
            synchronized (ResourceHelper.class) {
                if (instance == null) {
                    // The application context is used, so the singleton holds no reference to the
                    // Activity that first asked for it.
                    ResourceContext resourceContext = new ResourceContext(ctx.getApplicationContext(), false);
                    instance = new ResourceHelper(resourceContext);
                }
            }
        }
        return instance;
    }

    public int getLayoutId(String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public View inflateLayout(String name) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root view's layout params take effect only once the
        // caller attaches the view.
        return mLayoutInflater.inflate(context.getResources().getLayout(getLayoutId(name)), null);
    }

    public int getViewId(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public View findView(View view, String name) {
        return view.findViewById(getViewId(name));
    }

    public int getDrawableId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(getDrawableId(name));
    }

    public int getStringId(String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public String getString(String name) {
        return context.getResources().getString(getStringId(name));
    }

    public int getColorId(String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    public int getColor2(String name) {
        return context.getResources().getColor(getColorId(name));
    }
}
