/*
 * Keeps one SharedPreferences file in private mode as a single shared instance. The first
 * getInstance call opens the file named by path, and later calls return that same object whatever
 * path they pass. Reads give an empty string for a missing key.
 */
package esoteric.magic.ball.miboladecristal.hyperstamina;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences sharedPreferences;
    private static Prefs prefs;


    public static Prefs getInstance( Context context, String path) {
        if (prefs == null)
            prefs = new Prefs( context, path);

        return prefs;
    }

    private Prefs(Context context, String path) {
        this.sharedPreferences = context.getSharedPreferences( path, Context.MODE_PRIVATE);
    }

    public void saveStringData( String key, String data){
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putString( key, data);
        // commit writes synchronously, so a value saved here is on disk before the caller moves
        // on.
        editor.commit();
    }
    public String getStringData( String key){
        if( sharedPreferences != null)
            return sharedPreferences.getString( key,"");
        else
            return "";
    }
}
