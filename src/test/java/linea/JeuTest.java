/*
 * Builds a Jeu for an account holding scores 42 and 17 and checks that its best-score label shows
 * the higher one, 42, as HTML.
 */
package linea;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Le jeu affiche le meilleur score du compte choisi.
 */
class JeuTest {

    @Test
    void afficheLeMeilleurScoreDuCompte() {
        DatabaseConnection db = new DatabaseConnection();
        db.connect();
        db.createTables();
        int id = db.creerCompte("jeu-" + System.nanoTime());
        db.sauvegarderScore(42, id, 1, 5);
        db.sauvegarderScore(17, id, 1, 5);

        Jeu jeu = new Jeu(db, id);
        assertEquals("<html><h3>meilleur : 42</h3></html>", jeu.labMeilleurScore.getText());

        // Deleting the account also removes its scores.
        db.supprimerCompte(id);
    }
}
