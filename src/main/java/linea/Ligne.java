package linea;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 *
 * Classe posseidant les méthodes nécessaires au créatio,
 * déplacement et à l'affichage d'une ligne.
 *
*/

public class Ligne extends ObjetGraphique 
  {
      // --------------------------------------------------
      // Attributs
      // --------------------------------------------------
      
      // Nombre de segments composants la ligne, augmente selon le niveau
      private int nbSegments = 400;
      
      // Position horizontale initiale du cercle
      private double xCercle = 400.;
      
      // Segment courant
      private Segment SegCourant;
      
      // Vitesse de défilment horizontal
      private double vitesse = 5.0;
      
      // Acceleration de défilment horizontal
      private double croissance = 0.001;
      
      // Facteur d'accéleration
      private double facteurCroissance = 1.00003;
      
      // Niveau de difficulté (augmente l'amplitude et la longueur de la ligne)
      private int niveau = 1;
      
      // Liste des segments de ligne
      private ArrayList<Segment> segments = new ArrayList<>();
      
      // Largeur de l'écran en pixels
      private static final int SCREEN_WIDTH = 800;

      // Hauteur de l'écran en pixels
      private static final int SCREEN_HEIGHT = 600;

      // Marge verticale réservée pour que la ligne reste visible
      private static final int VERTICAL_MARGIN = 20;

      // ********************************************************************************

      // --------------------------------------------------
      // Constructeur
      // --------------------------------------------------

      public Ligne(int niv)
        { 
            // Enregistre le niveau actuel du jeu
            niveau = niv; 
  
           // Position de départ du premier segment
           double xCourant = SCREEN_WIDTH;
           // Every line starts at the right edge of the 800 pixel screen and halfway down, at y
           // 300; as an integer division, 600/2 is 300.
           double yCourant = SCREEN_HEIGHT/2;
          
           // Ajuste le nombre total de segments proportionnellement au niveau
           nbSegments += niveau*50;
  
           // Création de chaque segment
           for (int i = 0; i < nbSegments; i++) {
               
              // Longueur horizontale du segment (80 à 100 pixels)
              double dx = 80 + Math.random() * 20;          
              
              // Amplitude de variation verticale augmentant avec le niveau
              double dyMax = 20 + niveau * 10;
              
              // Variation maximale entre deux segments pour éviter que la ligne soit trop abrupte
              double maxPente = 40;
  
              // Variation verticale aléatoire
              double dy = (Math.random() * 2 - 1) * dyMax; 
              
              // Limiter la descente maximale entre deux points
              if (dy > maxPente) dy = maxPente;
              
              // Limiter la montée maximale entre deux points
              if (dy < -maxPente) dy = -maxPente;
  
              // Calcul du prochain point vertical
              double prochainY = yCourant + dy;
  
              // Si la ligne va trop haut, on la ramène dans une zone plus basse
              if (prochainY < VERTICAL_MARGIN) {
                 // A point pushed back inside the margin is placed 0 to 10 pixels inside it, so
                 // the line never leaves [20, 580] and the step size here can be larger than
                 // maxPente.
                 prochainY = VERTICAL_MARGIN + 10 * Math.random();  
                 }
  
              // Si la ligne va trop bas, on la ramène dans une zone plus haute
              else if (prochainY > SCREEN_HEIGHT - VERTICAL_MARGIN) {
                 prochainY = SCREEN_HEIGHT - VERTICAL_MARGIN - 10 * Math.random(); // marge + small spread
              }
  
              // Correction si la différence verticale est presque nulle
              double vraiDy = prochainY - yCourant;
              // A vertical step under one pixel is forced to exactly ±1, so no segment is
              // perfectly flat.
              if (Math.abs(vraiDy) < 1) {
                  
                  // Choix d'une direction minimale en fonction de l'aléatoire initial
                  vraiDy = (dy < 0) ? -1 : 1;     
                  
                  // Recalcul du point suivant
                  prochainY = yCourant + vraiDy;
              }
  
              // Création du segment avec sa position et son déplacement vertical
              Segment tmp = new Segment(xCourant, yCourant, dx, vraiDy);
              
              // Couleur de la ligne
              tmp.setCouleur(new Color(0.2f, 0.2f, 0.2f));
              
              // Ajout du segment à la liste
              segments.add(tmp);
  
              // Mise à jour du point de départ pour le prochain segment
              xCourant += dx;
              yCourant = prochainY;
           }
        }

      // --------------------------------------------------
      // Afficher la ligne
      // --------------------------------------------------

      @Override
      public void Afficher (Graphics g)
        { 
            // Épaisseur du tracé
            ((Graphics2D)g).setStroke(new BasicStroke(3));
            
            // Affichage de chaque segment
            for (Segment seg : segments) {
               // Every segment is drawn, including the ones off screen, so drawing costs grow with
               // nbSegments.
               seg.Afficher(g);
               }
        } 
      
      // --------------------------------------------------
      // Faire avancer la ligne vers la gauche
      // --------------------------------------------------

      @Override
      public void Animer()
        { 
            // Déplacement horizontal de tous les segments
            for (Segment seg : segments) {
               // Only x moves: the line scrolls left while the circle stays at the same horizontal
               // position.
               seg.x -= vitesse;
            }
               
            // Faire accélérer la vitesse à chaque animation
            vitesse *= 1 + croissance + niveau*0.00001;
            
            // Augmenter légèrement le facteur d'accéleration
            croissance *= facteurCroissance;
         }
      
      // --------------------------------------------------
      // Vérifier si une position horizontale correspond à la ligne
      // --------------------------------------------------
      public boolean estSurLaLigne(double xPos) {
        for (Segment seg : segments) {
            
            // Début horizontal du segment
            double xStart = seg.x;
            
            // Fin horizontale du segment
            double xEnd = seg.x + seg.xLong;
            // The min/max check covers segments of any direction; with dx always positive, xStart
            // is always the smaller value.
            if (xPos >= Math.min(xStart, xEnd) && xPos <= Math.max(xStart, xEnd)) 
            // Le point est dans l'intervalle horizontal du segment
            {
                return true;
            }
        }
        // Aucun segment ne correspond à cette position horizontale
        return false;
      }
      
      // --------------------------------------------------
      // Vérifier collision précise avec un cercle
      // --------------------------------------------------
      public boolean collisionAvec(Cercle c) {
        double cx = c.getX();        
        double cy = c.getY();        
        double rayon = c.getRayon(); 
        
        // A hit is any segment whose closest point lies within rayon of the centre, so it checks a
        // full circle and ignores the visible arc and the ellipse drawn in Cercle.
        for (Segment seg : segments) {
            // Coordonnées du début de la ligne.
            double ax = seg.x;
            double ay = seg.y;

            // Coordonnées de la fin de la ligne.
            double bx = seg.x + seg.xLong;
            double by = seg.y + seg.yLong;

            // Distance entre le centre du cercle et le segment de ligne.
            double distance = pointSegmentDistance(cx, cy, ax, ay, bx, by);

            // Si la distance est inférieure ou égale au rayon, alors il y a collision.
            if (distance <= rayon) {
                // Any single hit returns true straight away.
                return true;
            }
        }
        return false;
      }

      // --------------------------------------------------
      // Calculer distance d'un point à un segment
      // --------------------------------------------------
      
      private double pointSegmentDistance(double px, double py, double ax, double ay, double bx, double by) {
        // On calcule les différences de coordonnées du segment
        double dx = bx - ax;
        double dy = by - ay;
        
        // Vecteur du début du segment vers le point
        double apx = px - ax;
        double apy = py - ay;
        
        // Carré de la longueur du segment
        double lenSq = dx * dx + dy * dy;
        
        // Cas particulier : le segment est en fait juste un point
        if (lenSq == 0)
        {
            return Math.hypot(px - ax, py - ay);
        }
        // Projection du point sur la ligne
        double t = (dx * apx + dy * apy) / lenSq;
        
        // Si la projection est avant le début du segment :
        // le point le plus proche est le début
        if (t < 0) 
        {
            t = 0;
        }
        // Si la projection est après la fin :
        // le point le plus proche est la fin
        else if (t > 1) 
        {
            t = 1;
        }
        // Position la plus proche sur le segment
        double nearestX = ax + t * dx;
        double nearestY = ay + t * dy;
        
        // Distance entre le point et le point le plus proche du segment
        return Math.hypot(px - nearestX, py - nearestY);
      }

      }
