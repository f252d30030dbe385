/*
 * Holds graphic objects, paints them in insertion order with antialiasing, and on each tick moves
 * every object, then checks each Ligne against each Cercle. A circle whose x lies on a line but
 * does not collide with it records a collision and stops further ticks until demarrer or
 * reinitialiser runs.
 */
package linea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ZoneDessin extends JPanel {

	private static final long serialVersionUID = 1L;
	protected boolean estArrete = false;
	private ArrayList<ObjetGraphique> listeObjets = new ArrayList<>();
    private boolean collisionOccur = false;
    private boolean hadBeenOnLine = false;

    
    public ZoneDessin() {
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(800, 600));
        setBackground(new Color(220, 170, 0));
    }
    
    public void ajouterObjet(ObjetGraphique objet) {
    	listeObjets.add(objet);
    }
    
    public void arreter() {
    	estArrete = true;
    }
    
    public void demarrer() {
    	estArrete = false;
    }
    
    /**
     * Ticks are skipped while stopped; otherwise every object animates before any check, so checks
     * see new positions.
     */
    public void traiterBoucleAnimation() {
    	if (estArrete) return;
    	
    	for (ObjetGraphique objet : listeObjets) {
    		objet.Animer();
    	}
    	
    	for (ObjetGraphique ligne : listeObjets) {
    		if (ligne instanceof Ligne) {
    			Ligne ligneObj = (Ligne) ligne;
    			for (ObjetGraphique balle: listeObjets) {
					if (balle instanceof Cercle) {
						Cercle cercle = (Cercle) balle;
						if (ligneObj.estSurLaLigne(cercle.getX())) {
							hadBeenOnLine = true;
							// A false result, not true, is what stops the game; this break ends
							// only the scan of circles for this line.
							if (!ligneObj.collisionAvec(cercle)) {
								collisionOccur = true;
								estArrete = true;
								break;
							}
						}
						
					}
				}
    		
    			// Leaves the outer loop too, so later lines are not checked once stopped.
    			if (estArrete) break;

    		}
    	}
    	

    	repaint();
    		
    }
    
    @Override
    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	Graphics2D g2d = (Graphics2D) g;
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
    			RenderingHints.VALUE_ANTIALIAS_ON);
    	
        //Dessiner tout les objets
        for (ObjetGraphique objet : listeObjets) {
        	objet.Afficher(g);
        }
    }
    
    public boolean aCollision() {
    	return collisionOccur;
    }
    
    /**
     * Clears the objects as well, so they must be added again before a new run.
     */
    public void reinitialiser() {
        listeObjets.clear();
        estArrete = false;
        collisionOccur = false;
        hadBeenOnLine = false;
        repaint();
    }

}
