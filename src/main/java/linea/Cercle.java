package linea;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/**
 *
 * Classe posseidant les méthodes nécessaires au créatio,
 * déplacement et à l'affichage d'un cercle.
 *
*/

public class Cercle extends ObjetGraphique
  {
      // --------------------------------------------------
      // Attributs
      // --------------------------------------------------
      
      // Rayon du cercle
      protected double rayon = 30.0;  
      
      // Déplacement vertical
      protected double depY = 0.0; 
      
      // Angle de début du tracé de l'arc
      protected double debut = 0.0; 
      
      // Angle de fin du tracé de l'arc
      protected double fin = 360.0;  

      // Indique si le cercle monte
      protected boolean montee = false;
      
      // Vitesse verticale actuelle du cercle
      protected double vitesse = -1.0; 
      
      // Pas de temps utilisé pour l'animation
      protected double pas = 0.2;        
      
      // Puissance de la montée
      protected double impulsion = 25.0;

      // ********************************************************************************

      // --------------------------------------------------
      // Constructeur
      // --------------------------------------------------

      // Crée un cercle à sa position de départ
      public Cercle()
        { x = 400.0;
          // Both constructors put the centre at (400, 200), which matches the horizontal position
          // Ligne stores for the circle.
          y = 200.0;
        }

      // --------------------------------------------------
      
      // Crée un cercle affichant seulement un arc entre les deux angles donnés
      public Cercle( double pdebut, double pfin )
        { x = 400.0; 
          y = 200.0;
          
          // These angles go straight into Arc2D as start and extent in degrees, so fin is the
          // sweep, not an end angle; a negative value draws clockwise.
          debut = pdebut; 
          fin = pfin;
        }

      // --------------------------------------------------
      // Retourner le rayon du cercle
      // --------------------------------------------------
      public double getRayon() 
      { return rayon; }

      // --------------------------------------------------
      // Début de la montée
      // --------------------------------------------------
      public void Monter()
         { montee = true;
         }
         
       // --------------------------------------------------
      // Arrêt de la montée
      // --------------------------------------------------
      public void ArreterMonter()
        { montee = false; }
      
      // --------------------------------------------------
      // Afficher le cercle avec une épaisseur de trait
      // --------------------------------------------------

      @Override
      void Afficher( Graphics g )
        { 
          // Conversion nécessaire pour utiliser BasicStroke
          Graphics2D g2D = (Graphics2D) g;
          
          // Définition de l'épaisseur de la ligne
          g2D.setStroke( new BasicStroke( 5.0f ) );
          
          // Choix de la couleur
          g.setColor(couleur);
          
          // Création du cercle
          Arc2D cercle =
              new Arc2D.Double(
              x-rayon/2, y-rayon,
              rayon,rayon*2,
              debut, fin, Arc2D.OPEN );
          
          // Tracee du cercle
          g2D.draw(cercle);
        } 

      // --------------------------------------------------
      // Vérifie si le cercle est en train de monter
      // --------------------------------------------------
      public boolean isMontee()
         { return montee; }
    
      // --------------------------------------------------
      // Déplacer le cercle une étape à la fois
      // --------------------------------------------------

      @Override
      void Animer()
      {
          // Accélération vers le bas (gravité)
          vitesse += 9.81 * pas;
          
          // Si le cercle monte, appliquer une impulsion vers le haut
          if(montee)
          {
              // Holding the up arrow gives a net change of (9.81 - 25) * 0.2 = -3.04 per frame, so
              // the circle speeds upward; releasing it leaves +1.962 per frame of gravity.
              vitesse -= impulsion * pas;
          }
          
          // Calcul du déplacement vertical
          depY = vitesse * pas;
          
          // Limite de vitesse vers le haut
          if (depY < -10)
          {
              // depY is clamped at 10 pixels per frame in either direction, but vitesse itself is
              // only reset at the edges, so a long fall or climb keeps building speed that must be
              // undone before the motion reverses.
              depY = -10;
          }
          
          // Limite de vitesse vers le bas
          if (depY > 10)
          {
              depY = 10;
          }

          // Déplacement vertical du cercle
          y = y + depY; 

          // Empêcher le cercle de sortir en haut
          if (y <= 0 + rayon) 
          {
              // The vertical bounds assume a 600 pixel tall screen and keep the centre one radius
              // from each edge, so with rayon 30 the centre y stays within [30, 570].
              y = 0 + rayon;
              vitesse = 0;
          }
          // Empêcher le cercle de sortir en bas
          else if (y >= 600 - rayon) 
          {
              // Hitting the floor or the ceiling clamps y and stops the circle, so no speed
              // builds up while it rests there.
              y = 600 - rayon;
              vitesse = 0;
          }
      }
}
