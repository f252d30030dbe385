/*
 * Starts the application: it opens the database, ensures the tables exist, then loops on a main
 * menu until the player starts a game or quits. Choosing accounts leads to a submenu that returns
 * an account id, or null to go back to the main menu. A game is started with that id, or with -1
 * for no account, and main then returns while the game window keeps the program running.
 */
package linea;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Classe principale du projet Linea.
 * Elle permet de lancer l'application, gérer les comptes
 * et démarrer une partie.
 */
public class LineaAppli {

    /**
     * Permet de choisir un compte existant.
     * Utilisé pour sélectionner ou supprimer un compte.
     */
    private static String choisirPseudo(DatabaseConnection db, String message, int typeMessage) {
        List<String> pseudos = db.getPseudos();

        // With no accounts a message is shown and null is returned, the same value as cancelling
        // the list.
        if (pseudos.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Aucun compte disponible.");
            return null;
        }

        return (String) JOptionPane.showInputDialog(
                null,
                message,
                "Comptes",
                typeMessage,
                null,
                pseudos.toArray(new String[0]),
                pseudos.get(0)
        );
    }

    
    /**
     * Menu de gestion des comptes.
     * Permet de sélectionner, créer ou supprimer un compte.
     */
    private static Integer menuComptes(DatabaseConnection db) {

        // Loops until an account is chosen or created, or the player leaves; a cancelled inner
        // dialog or a finished deletion shows this menu again.
        while (true) {

            Object[] options = {"Sélectionner", "Créer", "Supprimer", "Retour"};

            int choix = JOptionPane.showOptionDialog(
                    null,
                    "Gestion des comptes :",
                    "Comptes",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]
            );

            // CLOSED_OPTION is the window being closed; index 3 is Retour.
            if (choix == JOptionPane.CLOSED_OPTION || choix == 3) {
                return null;
            }

            switch (choix) {

                case 0 -> {
                    String pseudo = choisirPseudo(db, "Sélectionnez un compte :", JOptionPane.QUESTION_MESSAGE);
                    // A cancelled choice falls out of the switch and the menu is shown again.
                    if (pseudo != null) {
                        return db.getIdParPseudo(pseudo);
                    }
                }

                case 1 -> {
                    String pseudo = JOptionPane.showInputDialog(null, "Nouveau pseudo :");

                    if (pseudo != null && !pseudo.trim().isEmpty()) {
                        pseudo = pseudo.trim();

                        // An existing name reuses its account instead of creating a second one
                        // with the same pseudo; a -1 from a failed creation is passed on, and Jeu
                        // treats any id of 0 or below as playing without an account.
                        int id = db.getIdParPseudo(pseudo);
                        return id > 0 ? id : db.creerCompte(pseudo);
                    }
                }

                case 2 -> {
                    String pseudo = choisirPseudo(db, "Sélectionnez le compte à supprimer :", JOptionPane.WARNING_MESSAGE);

                    // Nothing to delete or a cancelled choice goes straight back to the menu.
                    if (pseudo == null) continue;

                    int confirmation = JOptionPane.showConfirmDialog(
                            null,
                            "Supprimer le compte \"" + pseudo + "\" et toute sa progression ?",
                            "Confirmation",
                            JOptionPane.YES_NO_OPTION
                    );

                    if (confirmation == JOptionPane.YES_OPTION) {
                        int id = db.getIdParPseudo(pseudo);
                        if (id > 0) {
                            db.supprimerCompte(id);
                        }
                    }
                }
            }
        }
    }

    
    /**
     * Point d'entrée du programme.
     * Connecte la base SQLite puis lance le menu principal.
     */
    public static void main(String[] args) {

        // Relabels the cancel button in every option pane of the application, including the
        // account lists.
        UIManager.put("OptionPane.cancelButtonText", "Retour");

        DatabaseConnection db = new DatabaseConnection();
        db.connect();
        db.createTables();

        while (true) {

            Object[] options = {"Comptes", "Sans compte", "Quitter"};

            int choix = JOptionPane.showOptionDialog(
                    null,
                    "Choisissez une action :",
                    "Menu",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]
            );

            if (choix == JOptionPane.CLOSED_OPTION || choix == 2) {
                break;
            }

            switch (choix) {

                case 0 -> {
                    Integer compteId = menuComptes(db);

                    if (compteId != null) {
                        new Jeu(db, compteId).demarrer();
                        // main ends here, but the Swing frame and its timer keep the program alive
                        // until the game window is closed.
                        return;
                    }
                }

                case 1 -> {
                    new Jeu(db, -1).demarrer();
                    return;
                }
            }
        }
    }
}
