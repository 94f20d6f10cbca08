/*
 * Checks that UnknownGenrePredicate, for both kind 0 and kind 1, accepts only a genre whose name
 * is exactly "未知流派".
 */
package app.player;

import static org.junit.Assert.*;

import com.talvalix.ooymusicmianfei.bean.GenreBean;

import org.junit.Test;

public class UnknownGenrePredicateTest {
    static GenreBean genre(String name) {
        GenreBean g = new GenreBean();
        g.genreName = name;
        return g;
    }

    @Test
    public void matchesExactlyUnknownGenre() {
        for (int kind = 0; kind < 2; kind++) {
            UnknownGenrePredicate p = new UnknownGenrePredicate(kind);
            assertTrue(p.test(genre("未知流派")));
            // A trailing space already fails the match, so the name is not trimmed.
            assertFalse(p.test(genre("未知流派 ")));
            assertFalse(p.test(genre("流行")));
        }
        try {
            // A null genre name throws rather than returning false.
            new UnknownGenrePredicate(0).test(genre(null));
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
