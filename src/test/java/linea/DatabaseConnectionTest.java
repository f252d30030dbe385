/*
 * Checks account creation, lookup, listing, deletion and score statistics against a real
 * DatabaseConnection. Before each test a new connection is opened and the tables are created.
 * Stored rows persist between runs, so every pseudonym carries a nanosecond suffix that keeps it
 * from clashing with earlier data.
 */
package linea;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Comptes, scores et statistiques dans Jeu.db (créé dans target/ par les tests).
 */
class DatabaseConnectionTest {

    private DatabaseConnection db;

    // Pseudo propre à chaque test, la base étant gardée d'un lancement à l'autre.
    private final String pseudo = "test-" + System.nanoTime();

    @BeforeEach
    void connecter() {
        db = new DatabaseConnection();
        db.connect();
        db.createTables();
    }

    @Test
    void creerTrouverEtListerLesComptes() {
        int id1 = db.creerCompte(pseudo + "-b");
        int id2 = db.creerCompte(pseudo + "-a");
        assertTrue(id1 > 0 && id2 > 0 && id1 != id2);
        // Surrounding spaces are ignored by the lookup, so the padded name still resolves to id1.
        assertEquals(id1, db.getIdParPseudo("  " + pseudo + "-b  "));

        List<String> pseudos = db.getPseudos();
        List<String> tries = new ArrayList<>(pseudos);
        Collections.sort(tries);
        assertEquals(tries, pseudos);
        // The list comes back sorted ascending, so "-a" precedes "-b" even though it was created
        // second.
        assertTrue(pseudos.indexOf(pseudo + "-a") < pseudos.indexOf(pseudo + "-b"));

        // Un pseudo vide ne crée rien.
        assertEquals(-1, db.creerCompte("   "));
        assertEquals(-1, db.getIdParPseudo("   "));
        // A blank pseudonym yields -1 and adds no account, so the list size is unchanged.
        assertEquals(pseudos.size(), db.getPseudos().size());
    }

    @Test
    void meilleurScoreEtStatistiques() {
        int id = db.creerCompte(pseudo);
        assertEquals(0, db.getMeilleurScoreParCompte(id));
        assertEquals("Nombre de morts : 0\nTemps de jeu total : 0 s\nMeilleur score : 0",
                db.getStatsParCompte(id));

        db.sauvegarderScore(120, id, 1, 30);
        db.sauvegarderScore(80, id, 1, 15);

        assertEquals(120, db.getMeilleurScoreParCompte(id));
        // Each saved score counts as one death (2), play times add up (30 + 15 = 45 s), and the
        // best is the maximum, 120.
        assertEquals("Nombre de morts : 2\nTemps de jeu total : 45 s\nMeilleur score : 120",
                db.getStatsParCompte(id));
        assertEquals("Aucune statistique disponible.", db.getStatsParCompte(-1));
    }

    @Test
    void supprimerUnCompteEffaceSesScores() {
        int id = db.creerCompte(pseudo);
        db.sauvegarderScore(50, id, 1, 10);

        db.supprimerCompte(id);

        assertEquals(-1, db.getIdParPseudo(pseudo));
        assertFalse(db.getPseudos().contains(pseudo));
        // A best score of 0 after deletion shows the account's score rows were removed too.
        assertEquals(0, db.getMeilleurScoreParCompte(id));
    }
}
