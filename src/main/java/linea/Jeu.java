package linea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Classe représentant le moteur principal du jeu.
 * Elle gère l'affichage, les déplacements, le score, la base de données
 * et les actions du joueur.
 */
public class Jeu implements KeyListener, ActionListener {

    protected ZoneDessin ecran = new ZoneDessin();

    // Demi-cercle avant du joueur (vert).
    protected Cercle demiCercleAvant;

    // Demi-cercle arrière du joueur (rouge).
    protected Cercle demiCercleArriere;

    // Ligne à suivre.
    protected Ligne ligne;

    /**
     * The level number is fixed at 1 here and passed to every new Ligne.
     */
    private int _niv = 1;

    protected Timer horloge;

    protected double score = 0;

    protected JLabel labScore;
    protected JLabel labMeilleurScore;

    // Connexion à la base de données SQLite.
    private DatabaseConnection db;

    // Identifiant du compte sélectionné.
    // -1 signifie qu'aucun compte n'est utilisé.
    private int idCompte;

    // Statistiques temporaires si le joueur ne choisit pas de compte.
    private int meilleurSansCompte = 0;
    private int mortsSansCompte = 0;
    private int tempsSansCompteSec = 0;
    private long debutPartieMs = 0;

    /**
     * Retourne le meilleur score du compte courant.
     */
    private int meilleurActuel() {
        // The account's best score is read from the database each time this is called, and this
        // runs after every game.
        return idCompte > 0 ? db.getMeilleurScoreParCompte(idCompte) : meilleurSansCompte;
    }

    /**
     * Retourne les statistiques du compte courant.
     */
    private String statsActuelles() {
        if (idCompte > 0) {
            return db.getStatsParCompte(idCompte);
        }
        return "Nombre de morts : " + mortsSansCompte
                + "\nTemps de jeu total : " + tempsSansCompteSec + " s"
                + "\nMeilleur score : " + meilleurSansCompte;
    }

    /**
     * Enregistre le résultat d'une partie.
     * Si un compte est utilisé, le score est sauvegardé dans SQLite.
     */
    private void enregistrerPartie(int valeurScore, int tempsJeu) {
        if (idCompte > 0) {
            // Each saved game counts as exactly one death, and the database stats add these up.
            db.sauvegarderScore(valeurScore, idCompte, 1, tempsJeu);
        } else {
            meilleurSansCompte = Math.max(meilleurSansCompte, valeurScore);
            mortsSansCompte++;
            tempsSansCompteSec += tempsJeu;
        }
    }

    /**
     * Constructeur du jeu.
     *
     * @param db connexion à la base SQLite
     * @param idCompte identifiant du compte actif
     */
    public Jeu(DatabaseConnection db, int idCompte) {

        this.db = db;
        this.idCompte = idCompte;

        labScore = new JLabel();
        labScore.setText("<html><h3>score : 0</h3></html>");

        labMeilleurScore = new JLabel();

        JPanel panneauHaut = new JPanel(new FlowLayout(FlowLayout.LEFT, 20, 0));
        panneauHaut.setOpaque(false);

        panneauHaut.add(labScore);
        panneauHaut.add(labMeilleurScore);

        ecran.add(panneauHaut, BorderLayout.NORTH);

        rafraichirMeilleurScore();
    }

    /**
     * Met à jour l'affichage du meilleur score.
     */
    private void rafraichirMeilleurScore() {
        labMeilleurScore.setText("<html><h3>meilleur : " + meilleurActuel() + "</h3></html>");
    }

    /**
     * Permet de changer de compte entre deux parties.
     */
    private boolean choisirNouveauCompte() {

        List<String> pseudos = new ArrayList<>(db.getPseudos());
        pseudos.add(0, "Sans compte");

        String choix = (String) JOptionPane.showInputDialog(
                null,
                "Choisissez le compte pour la prochaine partie :",
                "Changer de compte",
                JOptionPane.QUESTION_MESSAGE,
                null,
                pseudos.toArray(new String[0]),
                pseudos.get(0)
        );

        if (choix == null) {
            return false;
        }

        if ("Sans compte".equals(choix)) {
            idCompte = -1;

            // Switching back to no account wipes the in-memory stats, so earlier games played
            // without an account are lost.
            meilleurSansCompte = 0;
            mortsSansCompte = 0;
            tempsSansCompteSec = 0;

        } else {
            // If this lookup fails it returns -1, and play quietly continues without an account.
            idCompte = db.getIdParPseudo(choix);
        }

        rafraichirMeilleurScore();
        return true;
    }

    /**
     * Initialise ou réinitialise une partie.
     * Recrée les deux cercles et la ligne de niveau.
     */
    private void initialiserPartie() {

        ecran.reinitialiser();

        demiCercleAvant = new Cercle(90.0, -180.0);
        demiCercleArriere = new Cercle(90.0, 180.0);
        ligne = new Ligne(_niv);

        demiCercleArriere.setCouleur(new Color(0.8f, 0.0f, 0.0f));
        demiCercleAvant.setCouleur(new Color(0.0f, 0.8f, 0.0f));

        // The objects are drawn in the order they are added: the back half-circle, then the line,
        // then the front half-circle, which gives the look of the circle wrapped around the line.
        ecran.ajouterObjet(demiCercleArriere);
        ecran.ajouterObjet(ligne);
        ecran.ajouterObjet(demiCercleAvant);
    }

    /**
     * Ouvre la fenêtre de jeu et lance l'horloge d'animation.
     */
    public void demarrer() {

        JFrame frame = new JFrame("Linea Game");

        initialiserPartie();

        ecran.addKeyListener(this);
        ecran.setFocusable(true);

        frame.setContentPane(ecran);
        frame.pack();
        frame.setLocation(100, 100);
        frame.setVisible(true);
        // The close operation is set after setVisible; it is still in force before the user can
        // close the window.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // The timer fires every 40 ms, about 25 frames per second; each tick runs actionPerformed
        // on the event dispatch thread.
        horloge = new Timer(40, this);
        horloge.start();

        debutPartieMs = System.currentTimeMillis();
    }

    /**
     * Réinitialise le niveau après une défaite.
     */
    private void resetLevel() {

        score = 0;
        labScore.setText("<html><h3>score : 0</h3></html>");

        initialiserPartie();

        debutPartieMs = System.currentTimeMillis();

        if (horloge != null) {
            horloge.restart();
        }

        ecran.requestFocusInWindow();
    }

    /**
     * Fonction appelée automatiquement par le Timer à chaque image.
     * Elle anime les objets, vérifie les collisions et met à jour le score.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        ecran.traiterBoucleAnimation();

        if (ecran.aCollision()) {

            // The timer is stopped before the modal dialogs open, so no animation ticks happen
            // while they are shown.
            horloge.stop();

            int scorePartie = (int) score;
            int tempsPartie = (int) ((System.currentTimeMillis() - debutPartieMs) / 1000);

            enregistrerPartie(scorePartie, tempsPartie);

            rafraichirMeilleurScore();

            // The loop keeps showing the menu after the stats view or a cancelled account change.
            // Closing the dialog returns -1, which ends up in the else branch and exits the
            // program.
            while (true) {

                Object[] options = {"Relancer", "Changer de compte", "Voir stats", "Quitter"};

                int choix = JOptionPane.showOptionDialog(
                        null,
                        "Perdu\nScore : " + scorePartie + "\nMeilleur : " + meilleurActuel(),
                        "Game Over",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.INFORMATION_MESSAGE,
                        null,
                        options,
                        options[0]
                );

                if (choix == 0) {
                    // After return the rest of the method is skipped, so the new game does not get
                    // a score increment in this tick.
                    resetLevel();
                    return;
                }

                if (choix == 1) {
                    if (choisirNouveauCompte()) {
                        resetLevel();
                        return;
                    }
                } else if (choix == 2) {
                    JOptionPane.showMessageDialog(
                            null,
                            statsActuelles(),
                            "Statistiques",
                            JOptionPane.INFORMATION_MESSAGE
                    );
                } else {
                    System.exit(0);
                }
            }
        }

        // Le score augmente à chaque image en fonction du délai de l'horloge.
        score += 0.05 + 0.05 * horloge.getDelay() / 100;
        labScore.setText("<html><h3>score : " + (int) score + "</h3></html>");
    }

    /**
     * Fonction appelée quand une touche est appuyée.
     * Flèche haut = les deux cercles montent.
     */
    @Override
    public void keyPressed(KeyEvent event) {

        // Both halves receive the same input, so they share the same physics and stay lined up.
        if (event.getKeyCode() == KeyEvent.VK_UP) {
            demiCercleAvant.Monter();
            demiCercleArriere.Monter();
        }
    }

    /**
     * Fonction appelée quand une touche est relâchée.
     * Quand la flèche haut est relâchée, les cercles arrêtent de monter.
     */
    @Override
    public void keyReleased(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.VK_UP) {
            demiCercleAvant.ArreterMonter();
            demiCercleArriere.ArreterMonter();
        }
    }

    /**
     * Fonction non utilisée.
     */
    @Override
    public void keyTyped(KeyEvent event) {}
}
