package linea;

import java.awt.Color;
import java.awt.Graphics;

/**
 *
 * Classe de base de tous les objets dessinés dans la zone de dessin :
 * une position, une couleur, un affichage et une animation.
 *
*/

public abstract class ObjetGraphique
  {
      // --------------------------------------------------
      // Attributs
      // --------------------------------------------------

      // Position horizontale
      protected double x = 0.0;

      // Position verticale
      protected double y = 0.0;

      // Couleur du tracé
      protected Color couleur = Color.BLACK;

      // ********************************************************************************

      // --------------------------------------------------
      // Retourner la position horizontale
      // --------------------------------------------------
      public double getX()
      { return x; }

      // --------------------------------------------------
      // Retourner la position verticale
      // --------------------------------------------------
      public double getY()
      { return y; }

      // --------------------------------------------------
      // Changer la couleur
      // --------------------------------------------------
      public void setCouleur( Color c )
        { couleur = c; }

      // --------------------------------------------------
      // Afficher l'objet
      // --------------------------------------------------
      abstract void Afficher( Graphics g );

      // --------------------------------------------------
      // Déplacer l'objet d'une étape
      // --------------------------------------------------
      abstract void Animer();
}
