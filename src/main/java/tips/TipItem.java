/*
 * Holds one tip's fixed data plus the shown mark, which TipList loads and updates.
 */
package tips;

/**
 * One tip: its number in the TipList (0 for a tip made on the spot), its text, an optional
 * image (0 for none), whether it offers the full version (premium) or asks for a rating
 * (rateTip), and whether it has been shown.
 */
public class TipItem {
    public final int id;
    public final String text;
    public final boolean premium;
    public final boolean rateTip;
    public final int imageRes;
    public boolean shown;

    /**
     * premium and rateTip are unboxed on assignment, so passing null for either throws
     * NullPointerException.
     */
    public TipItem(int id, String text, Boolean premium, Boolean rateTip, int imageRes) {
        this.id = id;
        this.text = text;
        this.premium = premium;
        this.rateTip = rateTip;
        this.imageRes = imageRes;
    }
}
