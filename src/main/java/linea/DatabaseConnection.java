/*
 * Opens one SQLite connection per instance and runs every account and score query through it,
 * printing failures to the error stream instead of throwing. The file location is fixed once, when
 * the class loads; connect must run before the other methods, and createTables should follow it so
 * the three tables exist. Each query method first checks that the connection is set and returns a
 * neutral value otherwise: -1 for an id, 0 for a score, an empty list or a default message. Ids of
 * 0 or below are refused by the score and account methods, since callers use -1 to mean playing
 * without an account.
 */
package linea;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DatabaseConnection {

    /**
     * Being static and final, the path is resolved a single time, from the working directory at
     * class load; later directory changes have no effect.
     */
    private static final Path DB_PATH = resolveDbPath();
    private static final String DB_URL = "jdbc:sqlite:" + DB_PATH;

    private Connection conn;

    /**
     * Example: started from a directory that holds a Projet-Dev entry, the file is that directory
     * plus Projet-Dev plus Jeu.db; otherwise Jeu.db sits directly in the working directory.
     */
    private static Path resolveDbPath() {

        Path cwd = Paths.get("").toAbsolutePath().normalize();
        Path inSubDir = cwd.resolve("Projet-Dev").resolve("Jeu.db");

        if (Files.exists(cwd.resolve("Projet-Dev"))) {
            return inSubDir;
        }

        return cwd.resolve("Jeu.db");
    }


    public void connect() {
        try {

            // The parent folder is created first so the SQLite driver can create the database file
            // in it on first use.
            Path parent = DB_PATH.getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }

            // If this fails, conn stays null and every later method takes its early return.
            conn = DriverManager.getConnection(DB_URL);
            System.out.println("Connexion à la DB OK: " + DB_PATH);

        } catch (SQLException e) {
            System.err.println("Erreur de connexion DB: " + e.getMessage());
        } catch (Exception e) {
            System.err.println("Erreur accès fichier DB: " + e.getMessage());
        }
    }


    public void disconnect() {
        // Never connected means nothing to close; a connection that is already closed is also left
        // as is.
        if (conn == null) return;
        try {
            if (!conn.isClosed()) {
                conn.close();
                System.out.println("Déconnexion DB OK");
            }
        } catch (SQLException e) {
            System.err.println("Erreur à la fermeture DB: " + e.getMessage());
        }
    }


    public void createTables() {
        if (conn == null) {
            System.err.println("DB non connectée, impossible de créer les tables.");
            return;
        }

        // IF NOT EXISTS lets this run at every start without touching existing data.
        String sqlCompte = """
                CREATE TABLE IF NOT EXISTS Compte (
                    id_compte INTEGER PRIMARY KEY AUTOINCREMENT,
                    pseudo TEXT NOT NULL
                );
                """;

        String sqlNiveau = """
                CREATE TABLE IF NOT EXISTS Niveau (
                    id_niveau INTEGER PRIMARY KEY AUTOINCREMENT,
                    nom TEXT,
                    nb_Objet INTEGER NOT NULL
                );
                """;

        // Score rows point to Compte and Niveau through id_compte and id_niveau.
        String sqlScore = """
                CREATE TABLE IF NOT EXISTS Score (
                    id_score INTEGER PRIMARY KEY AUTOINCREMENT,
                    valeur_score INTEGER,
                    nb_mort INTEGER,
                    temps_jeu INTEGER,
                    id_compte INTEGER,
                    id_niveau INTEGER,
                    FOREIGN KEY(id_compte) REFERENCES Compte(id_compte),
                    FOREIGN KEY(id_niveau) REFERENCES Niveau(id_niveau)
                );
                """;

        try (Statement st = conn.createStatement()) {
            st.executeUpdate(sqlCompte);
            st.executeUpdate(sqlNiveau);
            st.executeUpdate(sqlScore);
            System.out.println("Tables créées / existantes OK");
        } catch (SQLException e) {
            System.err.println("Erreur création tables : " + e.getMessage());
        }
    }


    /**
     * The score is filed under the account only; id_niveau is not set, so it stays null.
     */
    public void sauvegarderScore(int valeurScore, int idCompte, int nbMort, int tempsJeu) {
        if (conn == null || idCompte <= 0) return;

        String sql = "INSERT INTO Score (valeur_score, nb_mort, temps_jeu, id_compte) VALUES (?, ?, ?, ?)";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, valeurScore);
            ps.setInt(2, nbMort);
            ps.setInt(3, tempsJeu);
            ps.setInt(4, idCompte);
            ps.executeUpdate();
        } catch (SQLException e) {
            System.err.println("Erreur sauvegarde score : " + e.getMessage());
        }
    }


    public int getMeilleurScoreParCompte(int idCompte) {
        // MAX over an account with no scores still yields one row holding NULL, which getInt reads
        // as 0, so a new account reports 0.
        if (conn == null || idCompte <= 0) return 0;

        String sql = "SELECT MAX(valeur_score) FROM Score WHERE id_compte = ?";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, idCompte);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) return rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("Erreur lecture meilleur score : " + e.getMessage());
        }
        return 0;
    }


    public int creerCompte(String pseudo) {
        // The stored name is trimmed, so entering a name with extra spaces saves the name without
        // them.
        if (conn == null || pseudo == null || pseudo.isBlank()) return -1;

        String sql = "INSERT INTO Compte (pseudo) VALUES (?)";

        // RETURN_GENERATED_KEYS hands back the AUTOINCREMENT id of the new row, which is what the
        // method returns.
        try (PreparedStatement ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, pseudo.trim());
            ps.executeUpdate();

            try (ResultSet rs = ps.getGeneratedKeys()) {
                if (rs.next()) return rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("Erreur création compte : " + e.getMessage());
        }
        return -1;
    }


    /**
     * Compte has no uniqueness rule on pseudo, so callers that want one account per name look it
     * up here before creating it; with duplicates, LIMIT 1 returns a single matching row.
     */
    public int getIdParPseudo(String pseudo) {
        if (conn == null || pseudo == null || pseudo.isBlank()) return -1;

        String sql = "SELECT id_compte FROM Compte WHERE pseudo = ? LIMIT 1";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, pseudo.trim());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) return rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("Erreur lecture compte : " + e.getMessage());
        }
        return -1;
    }


    public void supprimerCompte(int idCompte) {
        if (conn == null || idCompte <= 0) return;

        // Scores go first so that no Score row is left pointing at an account that no longer
        // exists.
        String deleteScores = "DELETE FROM Score WHERE id_compte = ?";
        String deleteCompte = "DELETE FROM Compte WHERE id_compte = ?";

        try (PreparedStatement ps1 = conn.prepareStatement(deleteScores);
             PreparedStatement ps2 = conn.prepareStatement(deleteCompte)) {

            ps1.setInt(1, idCompte);
            ps1.executeUpdate();

            ps2.setInt(1, idCompte);
            ps2.executeUpdate();

        } catch (SQLException e) {
            System.err.println("Erreur suppression compte : " + e.getMessage());
        }
    }


    /**
     * Names come back sorted alphabetically; the list is empty when not connected or when the read
     * fails.
     */
    public List<String> getPseudos() {
        List<String> pseudos = new ArrayList<>();
        if (conn == null) return pseudos;

        String sql = "SELECT pseudo FROM Compte ORDER BY pseudo";

        try (Statement st = conn.createStatement();
             ResultSet rs = st.executeQuery(sql)) {

            while (rs.next()) {
                pseudos.add(rs.getString("pseudo"));
            }

        } catch (SQLException e) {
            System.err.println("Erreur lecture comptes : " + e.getMessage());
        }
        return pseudos;
    }


    public String getStatsParCompte(int idCompte) {
        if (conn == null || idCompte <= 0) {
            return "Aucune statistique disponible.";
        }

        // The aggregates always produce one row; COALESCE turns the NULL sums and maximum of an
        // account without games into 0, giving zero deaths, 0 s and a best score of 0.
        String sql = "SELECT " +
                "COALESCE(SUM(nb_mort),0) AS morts, " +
                "COALESCE(SUM(temps_jeu),0) AS temps, " +
                "COALESCE(MAX(valeur_score),0) AS meilleur " +
                "FROM Score WHERE id_compte = ?";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, idCompte);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return "Nombre de morts : " + rs.getInt("morts") +
                            "\nTemps de jeu total : " + rs.getInt("temps") + " s" +
                            "\nMeilleur score : " + rs.getInt("meilleur");
                }
            }
        } catch (SQLException e) {
            // On a read error the message itself is returned as the text to display.
            return "Erreur lecture stats : " + e.getMessage();
        }

        return "Aucune statistique disponible.";
    }
}
