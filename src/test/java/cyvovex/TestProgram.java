package cyvovex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import cyvovex.controller.Controller;
import cyvovex.gui.EditSheetFrame;
import cyvovex.gui.MainFrame;
import cyvovex.gui.actions.NewAction;
import cyvovex.gui.actions.NewSheetAction;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Configuration;

/**
 * Le programme tel que Main le lance, pour les tests : la fenêtre principale, un document et un
 * terrain créés par les actions des menus, et des réponses aux boites de dialogue modales.
 * Les tests ont besoin d'un écran (Xvfb).
 */
public class TestProgram
{
	/**
	 * Static, so every test class in the same run shares one main window and one controller.
	 */
	private static boolean started = false;
	
	/** Ouvre la fenêtre principale, une seule fois, comme Main (qui lit la configuration, donc la langue, avant toute fenêtre). */
	public static void start()
	{
		if(!started)
		{
			Configuration.getLocale();
			// The window is built on the Swing thread and only then is the flag set; a failure
			// here leaves it unset so the next call tries again.
			onEdt(() -> Controller.getInstance().newFrame());
			started = true;
		}
	}
	
	/** Renvoie la fenêtre principale affichée. */
	public static MainFrame mainFrame()
	{
		// Only a showing MainFrame counts; returns null when none is on screen.
		for(Window window:Window.getWindows())
			if(window instanceof MainFrame && window.isShowing())
				return((MainFrame)window);
		return(null);
	}
	
	/** Fichier > Nouveau puis Édition > Nouveau terrain (validé tel quel) ; renvoie le terrain, qui est en cours d'édition. */
	public static Sheet newDocumentWithSheet()
	{
		start();
		onEdt(() -> new NewAction().actionPerformed(null));
		return(newSheet());
	}
	
	/** Édition > Nouveau terrain (validé tel quel) ; renvoie le terrain, qui est en cours d'édition. */
	public static Sheet newSheet()
	{
		// The answer is scheduled before the action because the action blocks in a modal dialog
		// until OK is clicked; scheduled afterwards, it would never run.
		answer(EditSheetFrame.class,dialog -> click(dialog,"OK"));
		onEdt(() -> new NewSheetAction().actionPerformed(null));
		return(Controller.getInstance().getCurrentEditingSheet());
	}
	
	/** Exécute le code dans le fil de Swing et attend sa fin (les boites modales y tournent). */
	public static void onEdt(Runnable runnable)
	{
		try
		{
			// invokeAndWait fails when called from the Swing thread itself, so the code runs
			// directly there.
			if(SwingUtilities.isEventDispatchThread())
				runnable.run();
			else
				SwingUtilities.invokeAndWait(runnable);
		}
		catch(Exception ex)
		{
			// Wraps interruption and any exception thrown by the runnable, so it fails the calling
			// test.
			throw(new RuntimeException(ex));
		}
	}
	
	/** Dès qu'une fenêtre de la classe donnée s'affiche, lui applique la réponse (dans le fil de Swing). */
	public static <T extends Window> void answer(final Class<T> windowClass, final Consumer<T> answer)
	{
		// A Swing timer ticks on the Swing thread every 50 ms, so it keeps polling while a modal
		// dialog runs its own event loop.
		final Timer timer = new Timer(50,null);
		timer.addActionListener(e -> {
			for(Window window:Window.getWindows())
			{
				if(windowClass.isInstance(window) && window.isShowing())
				{
					// Stopped before answering, so one call answers one window and never the same
					// dialog twice on a later tick.
					timer.stop();
					answer.accept(windowClass.cast(window));
					return;
				}
			}
		});
		timer.start();
	}
	
	/** Clique le bouton portant ce texte dans le conteneur. */
	public static void click(Container container, String text)
	{
		AbstractButton button = find(container,AbstractButton.class,text);
		if(button == null)
			throw(new AssertionError("Pas de bouton « "+text+" »"));
		button.doClick();
	}
	
	/** Cherche un composant d'une classe donnée (et de ce texte, si le texte n'est pas null). */
	public static <T extends Component> T find(Container container, Class<T> componentClass, String text)
	{
		for(Component component:container.getComponents())
		{
			if(componentClass.isInstance(component) && (text == null || (component instanceof AbstractButton && text.equals(((AbstractButton)component).getText()))))
				return(componentClass.cast(component));
			if(component instanceof Container)
			{
				// Depth first: the first match in component order wins.
				T found = find((Container)component,componentClass,text);
				if(found != null)
					return(found);
			}
		}
		return(null);
	}
}
