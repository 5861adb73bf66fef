// Stand-in for the Modern-Admob library's banner view (pk.farimarwat.modernadmob, JitPack only): a banner view
// inflated from layouts; it loads like the Google Mobile Ads stand-in's AdView it extends.
package pk.farimarwat.modernadmob;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.gms.ads.AdView;

public class AdmobView extends AdView {
    public AdmobView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
