/*
 * chooseFile_or_Dir builds one AlertDialog around a ListView, adds a name box and an OK button in
 * FileSave mode, and calls listDir to fill the list. Every folder touched calls listDir again,
 * reusing the same adapter and dialog. m_dir always holds the folder on show, and both the item
 * handler and the OK button resolve names against it. The mode is compared exactly, so any value
 * other than "FileSave" behaves as an open.
 */
package com.ralrotra.genderbali;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * File chooser dialog. "FileSave" hands back dir/name from its name box, "FileOpen" and
 * "FileDelete" the path of the file touched. Touching a folder opens it, ".." goes up. Cancel
 * hands back nothing.
 */
public class simpleFileDialog
{
	public interface SimpleFileDialogListener
	{
		void onChosenDir(String chosen);
	}

	/**
	 * Read only in FileSave mode, as the text first shown in the name box, so it must be set
	 * before chooseFile_or_Dir.
	 */
	public String Default_File_Name = "";
	private Context m_context;
	private String m_mode, m_dir;
	private SimpleFileDialogListener m_listener;
	private ArrayAdapter<String> m_adapter;
	private AlertDialog m_dialog;

	public simpleFileDialog(Context context, String mode, SimpleFileDialogListener listener)
	{
		m_context = context;
		m_mode = mode;
		m_listener = listener;
	}

	public void chooseFile_or_Dir(String dir)
	{
		LinearLayout layout = new LinearLayout(m_context);
		layout.setOrientation(LinearLayout.VERTICAL);
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context).setNegativeButton("Cancel", null);

		if (m_mode.equals("FileSave"))
		{
			final EditText name = new EditText(m_context);
			name.setSingleLine();
			name.setText(Default_File_Name);
			layout.addView(name);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String chosen = name.getText().toString();
					// An empty name hands back "" so the caller can ask for one.
					m_listener.onChosenDir(chosen.isEmpty() ? "" : m_dir + "/" + chosen);
				}
			});
		}

		m_adapter = new ArrayAdapter<String>(m_context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = new ListView(m_context);
		list.setAdapter(m_adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String item = m_adapter.getItem(position);
				// ".." resolves to the parent of m_dir; a folder row such as "songs/" still
				// resolves to that folder, because File drops the trailing separator.
				File chosen = item.equals("..") ? new File(m_dir).getParentFile() : new File(m_dir, item);
				if (chosen.isDirectory())
				{
					listDir(chosen.getAbsolutePath());
				}
				else if (!m_mode.equals("FileSave"))
				{
					m_dialog.dismiss();
					m_listener.onChosenDir(chosen.getAbsolutePath());
				}
			}
		});
		layout.addView(list);

		// m_dialog has to exist before listDir runs, because listDir sets its title.
		m_dialog = builder.setView(layout).create();
		listDir(dir);
		m_dialog.show();
	}

	// Fills the list with "..", then the folders (ending in "/"), then the files of dir.
	private void listDir(String dir)
	{
		m_dir = dir;
		ArrayList<String> dirs = new ArrayList<String>(), files = new ArrayList<String>();
		// listFiles returns null for a folder that is missing or cannot be read; the list then
		// shows only "..".
		File[] content = new File(dir).listFiles();
		if (content != null)
		{
			for (File f : content)
			{
				if (f.isDirectory())
					dirs.add(f.getName() + "/");
				else
					files.add(f.getName());
			}
		}
		Collections.sort(dirs);
		Collections.sort(files);
		m_adapter.clear();
		// A filesystem root has no parent, so it gets no ".." entry.
		if (new File(dir).getParent() != null)
			m_adapter.add("..");
		m_adapter.addAll(dirs);
		m_adapter.addAll(files);
		m_dialog.setTitle(dir);
	}
}
