package linea;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Défilement et collisions de la ligne, vrais pour toute ligne tirée au hasard.
 */
class LigneTest {

    @Test
    void partDuBordDroitEtDefileVersLaGauche() {
        Ligne ligne = new Ligne(1);
        // The line starts exactly at x 800. Points left of it, or far to the right, are not on it.
        assertTrue(ligne.estSurLaLigne(800));
        assertFalse(ligne.estSurLaLigne(799));
        assertFalse(ligne.estSurLaLigne(100000));

        ligne.Animer();
        assertTrue(ligne.estSurLaLigne(795));
        assertFalse(ligne.estSurLaLigne(794));
    }

    @Test
    void collisionAvecUnCercle() {
        Ligne ligne = new Ligne(1);
        Cercle c = new Cercle();

        // La ligne commence au point (800, 300).
        c.x = 800.0;
        c.y = 300.0;
        assertTrue(ligne.collisionAvec(c));

        c.y = 100.0;
        assertFalse(ligne.collisionAvec(c));
    }
}
