/*
 * Predicate that is true for a GenreBean whose name equals the unknown-genre label; every kind
 * value gives the same test, and items of any other type fail the cast.
 */
package app.player;

import com.talvalix.ooymusicmianfei.bean.GenreBean;

import java.util.function.Predicate;

public final class UnknownGenrePredicate implements Predicate {
    public final int kind;
    public UnknownGenrePredicate(int kind){
        this.kind=kind;
    }
    @Override
    public final boolean test(Object item) {
        switch(this.kind){
            case (0):
                boolean bls=((GenreBean)item).getGenreName().equals("未知流派");
                return bls;
            default:
                boolean rt=((GenreBean)item).getGenreName().equals("未知流派");
                return rt;
        }
    }
    }
