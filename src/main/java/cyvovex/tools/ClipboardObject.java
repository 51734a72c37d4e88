package cyvovex.tools;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Contenu du presse-papier pour un objet quelconque du logiciel.
 * L'objet reste dans la machine virtuelle : il n'est pas sérialisé.
 */
public class ClipboardObject implements Transferable
{
	private static DataFlavor dataFlavor = null;
	
	private Object object;
	
	public ClipboardObject(Object object)
	{
		this.object = object;
	}
	
	/** Renvoie le format des objets du logiciel dans le presse-papier. */
	public static DataFlavor getDataFlavor()
	{
		if(dataFlavor == null)
		{
			try
			{
				dataFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType+";class="+Object.class.getName());
			}
			catch(ClassNotFoundException ex)
			{
				ex.printStackTrace();
			}
		}
		return(dataFlavor);
	}
	
	public DataFlavor[] getTransferDataFlavors()
	{
		return(new DataFlavor[] { getDataFlavor() });
	}
	
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return(getDataFlavor().equals(flavor));
	}
	
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if(!isDataFlavorSupported(flavor))
			throw(new UnsupportedFlavorException(flavor));
		
		return(object);
	}
}
