/*
 * Turns an integer font code into an Android Typeface loaded from the app's fonts asset folder,
 * creating each one at most once and keeping it in a static cache. Callers go through
 * obtainTypeface, which checks the cache and only on a miss calls createTypeface to load the
 * matching .ttf file. The codes 0 to 12 are the only ones accepted.
 */
package com.devspark.robototextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

public class RobotoTypefaceManager {

	/**
	 * Value for: Lato-Hai.ttf
	 */
    private static final int LATO_THIN = 0;
    /**
     * Value for: Lato-HaiIta.ttf
     */
    private static final int LATO_THIN_ITALIC = 1;
    /**
     * Value for: Lato-Lig.ttf
     */
    private static final int LATO_LIGHT = 2;
    /**
     * Value for: Lato-LigIta.ttf
     */
    private static final int LATO_LIGHT_ITALIC = 3;
    /**
     * Value for: Lato-Reg.ttf
     */
    private static final int LATO_REGULAR = 4;
    /**
     * Value for: Lato-RegIta.ttf
     */
    private static final int LATO_ITALIC = 5;
    /**
     * Value for: Lato-Bol.ttf
     */
    private static final int LATO_BOLD = 6;
    /**
     * Value for: Lato-BolIta.ttf
     */
    private static final int LATO_BOLD_ITALIC = 7;
    /**
     * Value for: Lato-Bla.ttf
     */
    private static final int LATO_BLACK = 8;
    /**
     * Value for: Lato-BlaIta.ttf
     */
    private static final int LATO_BLACK_ITALIC = 9;
    
    /**
	 * Value for: Oswald-Light.ttf
	 */
    private static final int OSWALD_LIGHT = 10;
    /**
	 * Value for: Oswald-Regular.ttf
	 */
    private static final int OSWALD_REGULAR = 11;
    /**
	 * Value for: Oswald-Bold.ttf
	 */
    private static final int OSWALD_BOLD = 12;

    /**
     * Process-wide cache keyed by font code. The 20 is only a starting capacity, and entries are
     * never removed, so each loaded Typeface is reused for the rest of the process.
     */
    private static final SparseArray<Typeface> mTypefaces = new SparseArray<Typeface>(20);

    /**
     * Returns the cached instance when one is present, so two calls with code 6 give the same
     * object; on a miss the new Typeface is stored before it is returned. Because createTypeface
     * throws for an unknown code before the put, bad codes never enter the cache.
     */
    public static Typeface obtainTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
        Typeface typeface = mTypefaces.get(typefaceValue);
        if (typeface == null) {
            typeface = createTypeface(context, typefaceValue);
            mTypefaces.put(typefaceValue, typeface);
        }
        return typeface;
    }

    /**
     * Loads the asset whose path matches the code; for example 11 gives fonts/Oswald-Regular.ttf.
     * The context is used only for its AssetManager, so any Context of the app works here.
     */
    private static Typeface createTypeface(Context context, int typefaceValue) throws IllegalArgumentException {
        Typeface typeface;
        switch (typefaceValue) {
        	case LATO_THIN:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Hai.ttf");
        		break;
        	case LATO_THIN_ITALIC:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-HaiIta.ttf");
        		break;
        	case LATO_LIGHT:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Lig.ttf");
        		break;
        	case LATO_LIGHT_ITALIC:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-LigIta.ttf");
        		break;
        	case LATO_REGULAR:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Reg.ttf");
        		break;
        	case LATO_ITALIC:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-RegIta.ttf");
        		break;
        	case LATO_BOLD:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bol.ttf");
        		break;
        	case LATO_BOLD_ITALIC:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-BolIta.ttf");
        		break;
        	case LATO_BLACK:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bla.ttf");
        		break;
        	case LATO_BLACK_ITALIC:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-BlaIta.ttf");
        		break;
        	case OSWALD_LIGHT:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Light.ttf");
        		break;
        	case OSWALD_REGULAR:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Regular.ttf");
        		break;
        	case OSWALD_BOLD:
        		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Oswald-Bold.ttf");
        		break;
        	
        	
            // Codes outside 0 to 12, such as 13 or -1, end here with an exception that carries the
            // rejected value.
            default:
                throw new IllegalArgumentException("Unknown `typeface` attribute value " + typefaceValue);
        }
        return typeface;
    }
}
