package linea;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 *
 * Classe représentant un morceau droit d'une ligne,
 * de (x, y) à (x + xLong, y + yLong).
 *
*/

public class Segment extends ObjetGraphique
  {
      // --------------------------------------------------
      // Attributs
      // --------------------------------------------------

      // Longueur horizontale du segment
      protected double xLong;

      // Longueur verticale du segment
      protected double yLong;

      // ********************************************************************************

      // --------------------------------------------------
      // Constructeur
      // --------------------------------------------------

      public Segment( double px, double py, double pxLong, double pyLong )
        { x = px;
          y = py;
          // xLong and yLong are offsets from the start point, not an end point. Afficher draws to
          // (x + xLong, y + yLong), so Segment(10, 20, 5, -3) ends at (15, 17). Negative lengths
          // are allowed and point left or up.
          xLong = pxLong;
          yLong = pyLong;
        }

      // --------------------------------------------------
      // Afficher le segment
      // --------------------------------------------------

      @Override
      void Afficher( Graphics g )
        {
          // Choix de la couleur
          g.setColor(couleur);

          // Tracé du segment avec l'épaisseur choisie par la ligne
          ((Graphics2D) g).draw(new Line2D.Double(x, y, x + xLong, y + yLong));
        }

      // --------------------------------------------------
      // Un segment ne bouge pas seul : la Ligne le déplace
      // --------------------------------------------------

      @Override
      void Animer()
        { }
}
