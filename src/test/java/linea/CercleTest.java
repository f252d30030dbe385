package linea;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Chute et montée du cercle.
 */
class CercleTest {

    @Test
    void tombeMonteEtRedescend() {
        Cercle c = new Cercle();
        c.Animer();
        // One step from the start must already move the circle below y 200, since larger y is
        // lower on screen.
        assertTrue(c.getY() > 200.0);

        c.Monter();
        double avant = c.getY();
        for (int i = 0; i < 5; i++) {
            c.Animer();
        }
        assertTrue(c.getY() < avant);

        // Une fois la montée arrêtée, la gravité reprend le dessus.
        c.ArreterMonter();
        avant = c.getY();
        for (int i = 0; i < 20; i++) {
            c.Animer();
        }
        assertTrue(c.getY() > avant);
    }

    @Test
    void resteDansLEcran() {
        Cercle c = new Cercle();
        c.Monter();
        for (int i = 0; i < 100; i++) {
            c.Animer();
        }
        // Climbing long enough pins the centre exactly at the radius, so the circle touches the
        // top edge.
        assertEquals(c.getRayon(), c.getY());

        // Posé au plafond puis au sol, le cercle en repart dès l'image suivante.
        c.ArreterMonter();
        c.Animer();
        assertTrue(c.getY() > c.getRayon());
        for (int i = 0; i < 400; i++) {
            c.Animer();
        }
        // The floor sits at 600 minus the radius.
        assertEquals(600 - c.getRayon(), c.getY());
        c.Monter();
        c.Animer();
        assertTrue(c.getY() < 600 - c.getRayon());
    }
}
