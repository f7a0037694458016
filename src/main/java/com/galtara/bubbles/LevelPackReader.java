/*
 * Reads a level pack's header of shared strings and per-level offset tables in the constructor.
 * loadLevel then reopens the file, seeks to one stored offset and lets Level.read parse that
 * level, attaching the shared strings. The header comes in two layouts, told apart by its first
 * int, and any IOException becomes a RuntimeException.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

public final class LevelPackReader
{
    /**
     * Holds one level's count of stored offsets and the file positions themselves; the constructor
     * sizes offsets to count.
     */
    public static final class LevelEntry
    {
        public String name;
        public int count;
        public int[] offsets;
    }
    
    private FileHandle file;
    private String[] strings;
    private LevelEntry[] levels;
    /**
     * Duplicate names keep the later index, since put overwrites.
     */
    private HashMap<String, Integer> indexByName = new HashMap<String, Integer>();
    /**
     * Stays "3" for the older layout; the newer layout replaces it with two strings joined by a
     * dash.
     */
    public String version = "3";
    
    public final int getOffsetCount(int index)
    {
        return levels[index].count;
    }

    public LevelPackReader(FileHandle file) 
    {
        this.file = file;
        try 
        {
            // readInt reads four big-endian bytes, and readUTF reads a two-byte length followed by
            // modified UTF-8, as DataInput defines.
            RandomAccessFile stream = new RandomAccessFile(file.file(), "r");
        
            // up to 10000 the first value is the string count; 10001 marks the format with a version header and level names
            int check = stream.readInt();
            // A negative first value makes the array allocation throw NegativeArraySizeException,
            // which the IOException handler does not catch. Values above 10001 match neither
            // branch and leave strings and levels null.
            if (check <= 10000)
            {
                strings = new String[ check ];
                for (int i = 0; i < strings.length; i++)
                {
                    strings[i] = stream.readUTF();
                }
                
                check = stream.readInt();
                
                levels = new LevelEntry[ check ];
                for (int i = 0; i < levels.length; i++)
                {
                    levels[i] = new LevelEntry();
                    // This layout stores no names, so levels are named undefined0, undefined1 and
                    // so on, and each offset table follows directly after its level.
                    levels[i].name = "undefined" + i; 
                    indexByName.put(levels[i].name, i);
                    
                    levels[i].count = stream.readInt();
                    levels[i].offsets = new int[levels[i].count];
                    for (int j = 0; j < levels[i].count; j++)
                    {
                        levels[i].offsets[j] = stream.readInt(); 
                    }   
                }
            }
            else if (check == 10001)
            {   
                // Two strings "4" and "2" give the version "4-2".
                version = stream.readUTF() + "-" + stream.readUTF();
                
                strings = new String[ stream.readInt() ];
                for (int i = 0; i < strings.length; i++)
                {
                    strings[i] = stream.readUTF();
                }

                check = stream.readInt();
                
                levels = new LevelEntry[ check ];
                for (int i = 0; i < levels.length; i++)
                {
                    levels[i] = new LevelEntry();
                    // In this layout all the names come first, and the offset tables follow in the
                    // same level order.
                    levels[i].name = stream.readUTF();
                    indexByName.put(levels[i].name, i);
                }
                for (int i = 0; i < levels.length; i++)
                {
                    levels[i].count = stream.readInt();
                    levels[i].offsets = new int[levels[i].count];
                    for (int j = 0; j < levels[i].count; j++)
                    {
                        levels[i].offsets[j] = stream.readInt(); 
                    }                       
                }
            }
            
            stream.close();
        }
        catch (IOException ex) 
        {
            ex.printStackTrace();
            throw new RuntimeException(ex.getCause());
        }
    }
    
    /**
     * Opens the file afresh for every load and seeks to the stored offset; index and offset must
     * be in range or an ArrayIndexOutOfBoundsException is thrown. The stream opened here is closed
     * once the level is read.
     */
    public final Level loadLevel(int index, int offset)
    {
        try
        {
            RandomAccessFile reopen = new RandomAccessFile(file.file(), "r");
            // The stored offset is a byte position from the start of the file, which is what seek
            // takes.
            reopen.seek(levels[index].offsets[offset]);
            Level current = Level.read(reopen);
            reopen.close();
            // Every loaded level gets the same strings array, not a copy.
            current.strings = strings;

            return current;
        } 
        catch (IOException ex) 
        {
            ex.printStackTrace();
            throw new RuntimeException(ex.getCause());
        }
    }
}
