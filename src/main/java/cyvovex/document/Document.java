package cyvovex.document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import cyvovex.controller.Controller;
import cyvovex.sheetmanager.Sheet;
import cyvovex.tools.Tools;
import de.ailis.pherialize.Mixed;
import de.ailis.pherialize.Pherialize;

/**
 * Un document : ses terrains, le programme et les notes du concours, et ses réglages
 * (tailles de police, nombre de points des trajectoires).<br/>
 * Le fichier est au format de sérialisation PHP : les listes s'y relisent comme des tables
 * dont les valeurs sont les éléments, dans l'ordre.
 */
public class Document
{
	/** Extension des fichiers de document. */
	public static final String FILE_EXTENSION = "cyv";
	
	private static final Charset CHARSET = Charset.forName("UTF-8");
	
	private List<Sheet> sheets = new ArrayList<Sheet>();
	private File file = null;
	private boolean modified = false;
	private String defaultProgram = "";
	private String defaultNote = "";
	private String fontsize = null;		// Taille de police des textes
	private String fontsize1 = null;	// Taille de police des distances et cotes
	private int pointcontrast = 0;		// Nombre de points des trajectoires, 0 : non défini
	private boolean isinternational = false;	// Concours international ?
	
	/** Renvoie les terrains du document, dans l'ordre de leurs onglets. */
	public List<Sheet> getSheets()
	{
		return(sheets);
	}
	
	public void addSheet(Sheet sheet)
	{
		sheets.add(sheet);
	}
	
	/** Renvoie le fichier du document, null s'il n'a jamais été enregistré. */
	public File getFile()
	{
		return(file);
	}
	
	public boolean isSavedAtLeastOnce()
	{
		return(file != null);
	}
	
	public boolean isModified()
	{
		return(modified);
	}
	
	public void setModified(boolean modified)
	{
		if(this.modified != modified)
		{
			this.modified = modified;
			Controller.getInstance().fireDocumentModified(this);
		}
	}
	
	public String getDefaultProgram()
	{
		return(defaultProgram);
	}
	
	public void setDefaultProgram(String defaultProgram)
	{
		this.defaultProgram = defaultProgram;
	}
	
	public String getDefaultNote()
	{
		return(defaultNote);
	}
	
	public void setDefaultNote(String defaultNote)
	{
		this.defaultNote = defaultNote;
	}
	
	/** Taille de police des textes, null si elle n'a pas été choisie. */
	public String getfontsize()
	{
		return(fontsize);
	}
	
	public void setfontsize(String fontsize)
	{
		this.fontsize = fontsize;
	}
	
	/** Taille de police des distances et des cotes, null si elle n'a pas été choisie. */
	public String getfontsize1()
	{
		return(fontsize1);
	}
	
	public void setfontsize1(String fontsize1)
	{
		this.fontsize1 = fontsize1;
	}
	
	/** Taille de police des textes (10 si elle n'a pas été choisie). */
	public int getfontsize_int()
	{
		return(fontsize != null ? Integer.parseInt(fontsize) : 10);
	}
	
	/** Taille de police des distances et des cotes (10 si elle n'a pas été choisie). */
	public int getfontsize_int1()
	{
		return(fontsize1 != null ? Integer.parseInt(fontsize1) : 10);
	}
	
	/** Nombre de points des trajectoires dessinées, 0 s'il n'a pas été choisi. */
	public int getPointcontrast()
	{
		return(pointcontrast);
	}
	
	public void setPointcontrast(int pointcontrast)
	{
		this.pointcontrast = pointcontrast;
	}
	
	public boolean getIsinternational()
	{
		return(isinternational);
	}
	
	public void setIsinternational(boolean isinternational)
	{
		this.isinternational = isinternational;
	}
	
	/** Enregistre le document dans le fichier donné, qui devient son fichier. */
	public void save(File file) throws Exception
	{
		Map data = new LinkedHashMap();
		data.put("defaultProgram",defaultProgram);
		data.put("defaultNote",defaultNote);
		data.put("fontsize",fontsize);
		data.put("fontsize1",fontsize1);
		data.put("pointcontrast",pointcontrast);
		data.put("isinternational",isinternational);
		List sheetsData = new LinkedList();
		for(Sheet sheet:sheets)
			sheetsData.add(sheet.saveToMapData());
		data.put("sheets",sheetsData);
		
		Writer writer = new OutputStreamWriter(new FileOutputStream(file),CHARSET);
		try
		{
			writer.write(Pherialize.serialize(data,CHARSET));
		}
		finally
		{
			writer.close();
		}
		
		this.file = file;
		setModified(false);
	}
	
	/** Lit un document enregistré. */
	@SuppressWarnings("unchecked")
	public static Document open(File file) throws Exception
	{
		Map data = (Map)toJavaValue(Pherialize.unserialize(Tools.loadTextFile(file,CHARSET.name()),CHARSET));
		
		Document document = new Document();
		document.file = file;
		document.defaultProgram = (String)data.get("defaultProgram");
		document.defaultNote = (String)data.get("defaultNote");
		document.fontsize = (String)data.get("fontsize");
		document.fontsize1 = (String)data.get("fontsize1");
		document.pointcontrast = Integer.parseInt(data.get("pointcontrast").toString());
		document.isinternational = (Boolean)data.get("isinternational");
		for(Map sheetData:(Collection<Map>)((Map)data.get("sheets")).values())
			Sheet.loadFromMapData(document,sheetData);
		
		// Les éléments relus ont signalé leurs changements au document : il est pourtant tel que le fichier.
		document.modified = false;
		return(document);
	}
	
	/** Converti une valeur lue par Pherialize en valeur Java : les tables deviennent des Map ordonnées. */
	@SuppressWarnings("unchecked")
	private static Object toJavaValue(Object value)
	{
		if(value instanceof Mixed)
			value = ((Mixed)value).getValue();
		if(value instanceof Map)
		{
			Map map = new LinkedHashMap();
			for(Map.Entry entry:((Map<Object,Object>)value).entrySet())
				map.put(toJavaValue(entry.getKey()),toJavaValue(entry.getValue()));
			return(map);
		}
		return(value);
	}
}
