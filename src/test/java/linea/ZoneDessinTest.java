package linea;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Une partie dans la zone de dessin, avec les objets ajoutés comme le fait Jeu.
 */
class ZoneDessinTest {

    private final ZoneDessin ecran = new ZoneDessin();
    private Cercle arriere;
    private Ligne ligne;
    private Cercle avant;

    private void nouvellePartie() {
        ecran.reinitialiser();
        arriere = new Cercle(90.0, 180.0);
        ligne = new Ligne(1);
        avant = new Cercle(90.0, -180.0);
        ecran.ajouterObjet(arriere);
        ecran.ajouterObjet(ligne);
        ecran.ajouterObjet(avant);
    }

    @Test
    void cercleLoinDeLaLigneFinitLaPartie() {
        nouvellePartie();

        // La ligne part du bord droit : tant qu'elle n'est pas sous le cercle, rien ne s'arrête.
        int etapes = 0;
        while (!ligne.estSurLaLigne(avant.getX())) {
            assertFalse(ecran.aCollision());
            ecran.traiterBoucleAnimation();
            etapes++;
        }
        // More than 50 steps means the line reaches the circle only after scrolling a long way.
        assertTrue(etapes > 50);

        // Dès que la ligne (entre y 260 et 340 à cet endroit) passe sous le cercle tombé en bas,
        // la partie s'arrête.
        assertTrue(ecran.aCollision());

        // Après la collision, plus rien ne bouge.
        avant.y = 300.0;
        // Moving the circle by hand, then animating, shows that the loop no longer moves objects
        // after a collision.
        ecran.traiterBoucleAnimation();
        assertEquals(300.0, avant.getY());

        // La partie suivante repart de zéro.
        nouvellePartie();
        // reinitialiser clears the collision, so the new game animates again.
        assertFalse(ecran.aCollision());
        ecran.traiterBoucleAnimation();
        assertNotEquals(200.0, avant.getY());
    }

    @Test
    void cercleSurLaLigneContinue() {
        nouvellePartie();
        // Un rayon de 300 garde le centre à y 300 et touche la ligne partout où elle passe.
        arriere.rayon = 300.0;
        avant.rayon = 300.0;

        // 300 steps are enough for the line to reach the circle, as the first assertion below
        // checks.
        for (int i = 0; i < 300; i++) {
            ecran.traiterBoucleAnimation();
        }
        assertTrue(ligne.estSurLaLigne(avant.getX()));
        assertFalse(ecran.aCollision());
    }
}
