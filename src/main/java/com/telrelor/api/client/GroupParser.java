/*
 * Builds user-defined device groups from group definition packets and keeps the raw packet text
 * for caching. Each addGroup call parses one packet into a local tree of groups and folds nested
 * groups' devices into their ancestors. It then adds every group that has devices to the shared
 * deviceGroups list and appends the packet to buffer. initEnd reads what the earlier addGroup
 * calls accumulated. Parent links resolve only within one packet, since the group table is rebuilt
 * on each call.
 */
package com.telrelor.api.client;

import com.telrelor.api.ApiCache;
import com.telrelor.api.data.GroupFactory;
import com.telrelor.api.map.MapObject;
import com.telrelor.api.model.Device;
import com.telrelor.api.model.DeviceGroup;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Parses user defined device group definitions.
 */
public class GroupParser {
	/**
	 * Grows across addGroup calls; a group equal to one already present is not added again.
	 */
	private final Vector<DeviceGroup> deviceGroups = new Vector<DeviceGroup>();
	/**
	 * Holds each fully parsed packet as comma-joined fields, each line ending in CRLF.
	 */
	private final StringBuffer buffer = new StringBuffer();
	
	GroupParser() {
	}
	
	/**
	 * Registers the parsed groups and, unless the stored definitions are still valid,
	 * caches the collected definition packets.
	 */
	public void initEnd(boolean groupDefinitionsValid) {
		GroupFactory.initUserDefinedGroups(deviceGroups);

		if (!groupDefinitionsValid) {
			if (buffer.length() >= 2) {
				// Drops the CRLF after the last packet, so the cached text has CRLF only between
				// packets; if nothing was buffered, the guard skips the cut.
				buffer.setLength(buffer.length() - 2);
			}
			ApiCache.instance.setGroupDefinitions(buffer.toString());
		}
	}	
	
	/**
	 * Adds the groups of one definition packet. Field 1 is the index of the first entry,
	 * field 2 the number of fields per entry. Nodes of nested groups are merged into their
	 * top level groups, and the packet is appended to the buffer.
	 */
	public void addGroup(String[] dataItems) {
		int i,j;
		try {
			if (dataItems.length <= 1) {
				return;
			}
			// A packet with only two fields throws on field 2 and is ignored, as is one with a
			// stride of zero or less.
			i = Integer.parseInt(dataItems[1]);
			if (i < 0 || i > dataItems.length) return;

			j = Integer.parseInt(dataItems[2]);
			if (j <= 0) return;
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

		Vector<Integer> groupKeys = new Vector<Integer>();
		Hashtable<Integer, Group> groups = new Hashtable<Integer, Group>();

		DeviceGroup defaultGroup = GroupFactory.getAllDevicesGroup();

		Group group;
		int groupId;

		// Starting at i - j makes the first += j land on the start index, so start 3 with stride 6
		// visits entries 3, 9, 15 and so on. An entry that lacks offset 5 ends the whole call,
		// which skips the merge and leaves the packet out of buffer.
		for (i -= j; (i += j) < dataItems.length;) {
			if (i + 5 >= dataItems.length) {
				return;
			}
			// A device named at offset 3 that the all-devices group does not know is skipped.
			if (dataItems[i + 4].equals("n")) {
				Device device = defaultGroup.getDevice(dataItems[i + 3]);
				if (device != null) {
					try {
						groupId = Integer.parseInt(dataItems[i + 5]);
						group = groups.get(groupId);
						if (group == null) {
							groups.put(groupId, group = new Group());
							groupKeys.add(groupId);
						}
						group.nodes.put(device.node, device);
					}
					catch (Exception e) { e.printStackTrace(); }
				}
				continue;
			}
			// A parent referenced before its own entry is created as a placeholder with no name.
			if (dataItems[i + 4].equals("g")) {
				try {
					groupId = Integer.parseInt(dataItems[i]);
					group = groups.get(groupId);
					if (group == null) {
						groups.put(groupId, group = new Group());
						groupKeys.add(groupId);
					}
					group.parentId = Integer.parseInt(dataItems[i + 5]);
					group.name = dataItems[i + 3];
					if ((groupId = group.parentId) != 0) {
						Group parent = groups.get(groupId);
						if (parent == null) {
							groups.put(groupId, parent = new Group());
							groupKeys.add(groupId);
						}
						parent.children.addElement(group);
					}
				}
				catch (Exception e) { e.printStackTrace(); }

				continue;
			}

			// Any other kind at offset 4 abandons the packet without adding groups or buffering
			// it.
			return;
		}

		// Each pass moves the devices of childless children into their parent and removes those
		// children, and another pass runs while any child still had children. For A above B above
		// C, C is emptied into B first, and a later pass empties B, now holding C's devices, into
		// A.
		for (boolean next = false; !next;) {
			next = true;
			for (Enumeration<Group> e = groups.elements(); e.hasMoreElements();) {
				Group parent = e.nextElement();
				// Children are scanned from the end, stopping at the first one that still has
				// children. setSize then cuts off the children after it, which were just merged,
				// or all of them when i reaches -1.
				for (i = parent.children.size(); --i >= 0;) {			
					group = parent.children.elementAt(i);
					if (group.children.size() != 0) {
						next = false;
						break;
					}
					for (Enumeration<MapObject> de = group.nodes.elements(); de.hasMoreElements();) {
						Device device = (Device) de.nextElement();
						parent.nodes.put(device.node, device);
					}
				}
				parent.children.setSize(i + 1);
			}			
		}

		for (i = 0; i < groupKeys.size(); ++i) {
			group = groups.get(groupKeys.get(i));
			// Groups are added in first-seen order, child groups included with their own devices;
			// groups without devices, such as placeholders, are skipped.
			if (group.nodes.size() > 0 && !deviceGroups.contains(new DeviceGroup(group.name, group.nodes))) {
				deviceGroups.addElement(new DeviceGroup(group.name, group.nodes));
			}
		}
		
		// Only index 0 is written without a leading comma, so ["a","b"] becomes "a,b" before the
		// CRLF.
		for (i = -1, j = 0; ++i < dataItems.length;) {
			if (i == j) {
				buffer.append(dataItems[j]);
				continue;
			}
			buffer.append(',').append(dataItems[i]);
		}
		buffer.append("\r\n");
	}

	private class Group {
		/**
		 * Keyed by node, so a device listed twice or merged from two children appears once.
		 */
		Hashtable<String, MapObject> nodes = new Hashtable<String, MapObject>();
		/**
		 * Stays null for a group that only appeared as a parent.
		 */
		String name;
		/**
		 * 0 marks a top-level group, which gets no parent link.
		 */
		int parentId;
		Vector<Group> children = new Vector<Group>();
	}
}
